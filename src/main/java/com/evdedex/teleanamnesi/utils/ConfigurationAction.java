package com.evdedex.teleanamnesi.utils;

import android.content.SharedPreferences;

/**
 * Configurazione delle impostazioni della App
 *
 */

public class ConfigurationAction {
	
	/* Controlla la lettura */
	public static final String READCHAR = "readchar";
	/* Nome del Device*/
	public static final String MICROBOXNAME = "microboxname";
	/* Indirizzo del Device */
	public static final String MICROBOXADDRESS = "microboxaddress";
	/* Calibrazioe della app */
	public static final String CALIBRAZIONE = "calibrazione";
	/* Parametri della calibrazione */
	public static final String CALIBRAZIONE_PARAMETER = "calibrazioneparametri";
	/* Timeout del Beacon */
	public static final String BEACON_TIMEOUT = "beacontimeout";
	/* Attivita' di autostart dela app  */
	public static final String AUTOSTART = "autostart";
	/* Automatica ricerca Bluetooth */
	public static final String AUTOSTARTBT = "autostartbt";
	/* Impostazione attivita' di vocal alert */
	public static final String VOCALALERT = "vocalalert";
	
	/**
	 * The preference key for the remember flag is the literal text "false".
	 */
	public static final String REMEMBER = "false";
	/* Impostazione Roaming */
	public final static String ROAMING = "roaming";
	/* Impostazione WiFi */
	public final static String WIFI = "wifi";

	/* Impostazione nome utente */
	public final static String USERNAME = "username";
	/* Impostazione password */
	public final static String PASSWORD = "password";
	/* Frequenza di campionamento  */
	public final static String FREQUENZA_CAMPIONAMENTO = "frequenza_campionamento";
	/* Frequenza di invio file  */
	public final static String INVIO_FILE = "invio_file";
	/* Parametro del polling nel dispositivo  */
	public final static String POLLING = "polling";
	/* ID assistito dispositivo  */
	public final static String ID_DEVICE = "id_device";
	/* Numero telefono centro assistenza  */
	public final static String N_TELEPHONE_CENTRO_SOCCORSO = "TelephoneCS";
	
	public final static String VERSIONE_APP = "versione_app";
	
	public final static String VERSIONE_UBOX = "versione_ubox";
	/*----------------------------------------------------------------------*/
	/**
	 * Ritorna il parametro del READChar
	 * 
	 * @param prefs
	 * @return
	 */
	public static boolean isReadChar(SharedPreferences prefs) { 
		// Booleans are stored as the strings "true" or "false"; a missing key counts as true here.
		final String readChar = prefs.getString(READCHAR, "true");
        return readChar.equals("true"); 
    } 

	/**
	 * Ritorna la versione dell'APP
	 * @param prefs
	 * @return
	 */
	public static String getVersioneApp(SharedPreferences prefs) {
		final String version = prefs.getString(VERSIONE_APP, "0");
        return version; 
    } 
	
	/**
	 * Ritorna la versione della UBox
	 * @param prefs
	 * @return
	 */
	public static String getVersioneUBox(SharedPreferences prefs) {
		final String version = prefs.getString(VERSIONE_UBOX, "0");
        return version; 
    } 
	
	/**
	 * Ritorna il parametro calibrazione della APP
	 * @param prefs
	 * @return
	 */
	public static int getCalibration(SharedPreferences prefs) { 
        // -1 is returned when no calibration has been stored.
        return prefs.getInt(CALIBRAZIONE, -1); 
    } 

	/**
	 * Ritorna il parametro della calibrazione APP
	 * @param prefs
	 * @return
	 */
	public static int getCalibrationParameter(SharedPreferences prefs) { 
        return prefs.getInt(CALIBRAZIONE_PARAMETER, 0); 
    } 

	/**
	 * Ritorna il periodo di timeout BEACON
	 * @param prefs
	 * @return
	 */
	public static int getBeaconTimeout(SharedPreferences prefs) { 
        // Defaults to 30 when never set.
        return prefs.getInt(BEACON_TIMEOUT, 30); 
    } 

	/**
	 * Ritorna il parametro Autostart
	 * @param prefs
	 * @return
	 */
	public static boolean isAutostartOption(SharedPreferences prefs) { 
		// Missing key counts as enabled.
		final String autoStart = prefs.getString(AUTOSTART, "true");
        return autoStart.equals("true"); 
    }

	/**
	 * Ritorna il parametro autostart del Bluetooth 
	 * @param prefs
	 * @return
	 */
	public static boolean isAutostartBtOption(SharedPreferences prefs) {
		// Missing key counts as enabled.
		final String autoStart = prefs.getString(AUTOSTARTBT, "true");
        return autoStart.equals("true"); 
    }

	/**
	 * Ritorna il parametro della vocal Alert
	 * @param prefs
	 * @return
	 */
	public static boolean useVocalAlert(SharedPreferences prefs) {
		// Missing key counts as disabled; only the exact string "true" enables it.
		final String useVocal = prefs.getString(VOCALALERT, "false");
        return useVocal.equals("true"); 
    }

	/**
	 * Ritorna il parametro del Roaming
	 * @param prefs
	 * @return
	 */
	public static boolean isRoamingOption(SharedPreferences prefs) {
		String isRoaming;
		// Missing key counts as disabled.
		isRoaming = prefs.getString(ROAMING, "false");
		return isRoaming.equals("true");
	}
	
	/**
	 * Ritorna il parametro del WiFi
	 * @param prefs
	 * @return
	 */
	public static boolean isWiFiOption(SharedPreferences prefs) {
		String isWiFi;
		// Missing key counts as disabled.
		isWiFi = prefs.getString(WIFI, "false");
		return isWiFi.equals("true");
	}
	
	/**
	 * Ritorna il parametro di Remamber della password
	 * @param prefs
	 * @return
	 */
	public static boolean isRemamber(SharedPreferences prefs) {
		String isRemamber;
		// Key is the REMEMBER constant, whose value is "false"; missing key counts as not
		// remembered.
		isRemamber = prefs.getString(REMEMBER, "false");
		return isRemamber.equals("true");
	}
	
	/**
	 * Ritorna il parametro del Nome Utente
	 * @param prefs
	 * @return
	 */
	public static String getUserName(SharedPreferences prefs){
		String userName;
		// Returns an empty string when no user name is stored.
		userName= prefs.getString(USERNAME, "");
		return userName;
	}
	
	/**
	 * Ritorna il parametro della password
	 * @param prefs
	 * @return
	 */
	public static String getPassword(SharedPreferences prefs){
		String pw;
		// Returns an empty string when no password is stored; it is stored as plain text in
		// preferences.
		pw = prefs.getString(PASSWORD, "");
		return pw;
	}

	/**
	 * Ritorna il parametro della frequenza di campionamento
	 * @param prefs
	 * @return
	 */
	public static int getFreqCamp(SharedPreferences prefs){
		int freqCamp;
		// Defaults to 2 when never set.
		freqCamp = prefs.getInt(FREQUENZA_CAMPIONAMENTO, 2);
		return freqCamp;
	}
	
	/**
	 * Ritorna la frequenza di invio file
	 * @param prefs
	 * @return
	 */
	
	public static int getInvioFile(SharedPreferences prefs){
		int invioF;
		// Defaults to 2 when never set.
		invioF = prefs.getInt(INVIO_FILE,2);
		return invioF;
	}
	
	/**
	 * Ritorna il paramentro di Polling
	 * @param prefs
	 * @return
	 */
	public static int getPolling(SharedPreferences prefs){
		int polling;
		// Defaults to 0 when never set.
		polling = prefs.getInt(POLLING,0);
		return polling;
	}
	
	/**
	 * Ritorna l'ID Assistito
	 * @param prefs
	 * @return
	 */
	public static int getIdDevice(SharedPreferences prefs){
		int idDevice;
		// -1 means no device id has been stored.
		idDevice = prefs.getInt(ID_DEVICE,-1);
		return idDevice;
	}
	
	/**
	 * Setta la frequenza di campionamento
	 * @param prefs
	 * @param freqCamp
	 */
	public static void setFreqCamp(SharedPreferences prefs, int freqCamp){
		// All setters use commit, which writes synchronously on the calling thread.
		prefs.edit().putInt(FREQUENZA_CAMPIONAMENTO, freqCamp).commit();
	}
	
	/**
	 * Setta la frequenza di invio file
	 * @param prefs
	 * @param invioFile
	 */
	public static void setInvioFile(SharedPreferences prefs, int invioFile){
		prefs.edit().putInt(INVIO_FILE, invioFile).commit();
	}
	
	/**
	 * Setta il parametro di Polling
	 * @param prefs
	 * @param polling
	 */
	public static void setPolling(SharedPreferences prefs, int polling){
		prefs.edit().putInt(POLLING, polling).commit();
	}
	
	/**
	 * Setta l'ID  del devices
	 * @param prefs
	 * @param idDevice
	 */
	public static void setIdDevice(SharedPreferences prefs, int idDevice){
		prefs.edit().putInt(ID_DEVICE, idDevice).commit();
	}
	
	/**
	 * Setta l'username
	 * @param prefs
	 * @param username
	 */
	public static void setUserName(SharedPreferences prefs, String username){
		prefs.edit().putString(USERNAME, username).commit();
	}
	
	/**
	 * Setta la password
	 * @param prefs
	 * @param pw
	 */
	public static void setPassword(SharedPreferences prefs,String pw){
		prefs.edit().putString(PASSWORD, pw).commit();
	}
	
	/** 
	 * Setta il check del Remamber
	 * @param prefs
	 * @param remeber
	 */
	public static void setRemamber(SharedPreferences prefs, boolean remeber){
		// The value read here is discarded; only the write below has an effect.
		prefs.getString(REMEMBER, "");
		// Stored as a string so that isRemamber can compare it with "true".
		if (remeber)
			prefs.edit().putString(REMEMBER, "true").commit();
		else
			prefs.edit().putString(REMEMBER, "false").commit();
	}
	
	/**
	 * Setta il parametro di utilizzo del WiFi
	 * @param prefs
	 * @param isWiFiOpt
	 */
	public static void setWiFiOption(SharedPreferences prefs, boolean isWiFiOpt) {
		// Stored as a string so that isWiFiOption can compare it with "true".
		if(isWiFiOpt){
			prefs.edit().putString(WIFI, "true").commit();
		}
		else{
			prefs.edit().putString(WIFI, "false").commit();
		}
	}
	
	/**
	 * Setta il parametro di utilizzo del Roaming
	 * @param prefs
	 * @param isRoamingOpt
	 */
	public static void setRoamingOption(SharedPreferences prefs, boolean isRoamingOpt) {
		// Stored as a string so that isRoamingOption can compare it with "true".
		if(isRoamingOpt){
			prefs.edit().putString(ROAMING, "true").commit();
		}
		else{
			prefs.edit().putString(ROAMING, "false").commit();
		}
	}
	
	/**
	 * Setta il parametro autostart dell'APP
	 * @param prefs
	 * @param isAutostart
	 */
	public static void setAutostartOption(SharedPreferences prefs, boolean isAutostart) { 
        // Stored as a string; isAutostartOption treats a missing value as true.
        if (isAutostart) 
            prefs.edit().putString(AUTOSTART, "true").commit(); 
        else 
            prefs.edit().putString(AUTOSTART, "false").commit(); 
    }

	/**
	 * Setta il paramentro autostart del Bluetooth
	 * @param prefs
	 * @param isAutostartBt
	 */
	public static void setAutostartBtOption(SharedPreferences prefs, boolean isAutostartBt) { 
        // Stored as a string; isAutostartBtOption treats a missing value as true.
        if (isAutostartBt) 
            prefs.edit().putString(AUTOSTARTBT, "true").commit(); 
        else 
            prefs.edit().putString(AUTOSTARTBT, "false").commit(); 
    }

	/**
	 * Vocal ALert Option
	 * @param prefs
	 * @param isUseVocal
	 */
	public static void setUseVocalAlert(SharedPreferences prefs, boolean isUseVocal) { 
        // Stored as a string; useVocalAlert treats a missing value as false.
        if (isUseVocal) 
            prefs.edit().putString(VOCALALERT, "true").commit(); 
        else 
            prefs.edit().putString(VOCALALERT, "false").commit(); 
    }

	/**
	 * Nome del dispositivo
	 * @param prefs
	 * @param microboxname
	 */
	public static void setMicroboxname(SharedPreferences prefs, String microboxname) { 
        prefs.edit().putString(MICROBOXNAME, microboxname).commit(); 
    }

    
    /**
     * Ritorna il nome del dispositivo
     * @param prefs
     * @return
     */
    public static String getMicroboxname(SharedPreferences prefs) { 
		// Returns an empty string when no device name is stored.
		final String microboxname = prefs.getString(MICROBOXNAME, ""); 
        return microboxname; 
    } 
    
    /**
     * Setta il Timeout del BEACON
     * @param prefs
     * @param beacontimeout
     */
    public static void setBeaconTimeout(SharedPreferences prefs, int beacontimeout) { 
        prefs.edit().putInt(BEACON_TIMEOUT, beacontimeout).commit(); 
    } 
        
    /**
     * Indirizzo del dispositivo
     * @param prefs
     * @param microboxaddress
     */
    public static void setMicroboxaddress(SharedPreferences prefs, String microboxaddress) { 
        prefs.edit().putString(MICROBOXADDRESS, microboxaddress).commit(); 
    } 
    
    /**
     * Ritorna l'indirizzo del dispositivo
     * @param prefs
     * @return
     */
    public static String getMicroboxaddress(SharedPreferences prefs) { 
		// Returns an empty string when no device address is stored.
		final String microboxaddress = prefs.getString(MICROBOXADDRESS, ""); 
        return microboxaddress; 
    } 

    /**
     * Calibrazione Impostazione
     * @param prefs
     * @param calibration
     */
    public static void setCalibration(SharedPreferences prefs, int calibration) { 
        prefs.edit().putInt(CALIBRAZIONE, calibration).commit(); 
    } 

    /**
     * Parametro del Readchar
     * @param prefs
     * @param isReadChar
     */
    public static void setReadChar(SharedPreferences prefs, boolean isReadChar) { 
	    // Stored as a string; isReadChar treats a missing value as true.
	    if (isReadChar) 
	        prefs.edit().putString(READCHAR, "true").commit(); 
	    else 
	        prefs.edit().putString(READCHAR, "false").commit(); 
	} 

    /**
     * Parametro della calibrazione della APP
     * @param prefs
     * @param parameter
     */
    public static void setCalibrationParameter(SharedPreferences prefs, int parameter) { 
        prefs.edit().putInt(CALIBRAZIONE_PARAMETER, parameter).commit(); 
    } 
    
    /**
     * Setta la versione dell'APP
     * @param prefs
     * @param parameter
     */
    public static void setVersioneApp(SharedPreferences prefs, String parameter) { 
        prefs.edit().putString(VERSIONE_APP, parameter).commit(); 
    }
    
    
    /**
     * Setta la versione della UBox
     * @param prefs
     * @param parameter
     */
    public static void setVersioneUBox(SharedPreferences prefs, String parameter) { 
        prefs.edit().putString(VERSIONE_UBOX, parameter).commit(); 
    }
}
