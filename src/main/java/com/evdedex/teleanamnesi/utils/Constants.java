package com.evdedex.teleanamnesi.utils;

/**
 * Classe per la gestione delle Costanti
 *
 */


public class Constants {
	/* Connessione riuscita */
	public static final int SUCCESSSEND = 1;
	/* Errore di Invio */
	public static final int ERRORSEND = 3;
	/* Start Invio */
	public static final int STARTSEND = 2;
	/* OBU inviato */
	public static final int SENDED = 4;
	/* Timeout dell'invio */
	public static final int TIMEDOUT = 30000;
	/* Costante OK ACK */
	public static final int ACK_OK = 20;
	/* Costante KO ACK */
	public static final int ACK_KO = 153;
	/* Costante Update */
	public static final int ACK_UPDATE = 30;
	/* Costante Vin OK */
	public static final int VIN_TYPE_OK = 1;
	/* Costante VIN in attesa di trasmissione */
	public static final int VIN_TYPE_ATTESA_OK = 2;
	/* Costante VIN KO */
	public static final int VIN_TYPE_KO = 3;
	/* Costante ACK al Vin del BT */
	public static final int ACK_KO_VIN = 0x19;
	/* ID Bluetooth non disponibile */
	public static final int BLUETOOTH_ERROR = 9;
	/* Indica un sync intermeddio: 2 bytes [c][n] sncrinizzazziaone*/
	public static final int NO_SYNC_2S_2B = 1;
	/* Indica un sync intermeddio: 2 bytes [255][n] sincronizzazione */
	public static final int NO_SYNC_SS_3B = 3;
	/* Non è un sync valido: c < 200 */
	public static final int NO_BLUETOOTH_ID = 0;
	
	
	
	/**
	 * Several constants share values, e.g. FIX_OK and FIX_NO_LOGSTATUS are both 1, so they cannot
	 * be told apart when compared.
	 */
	public static final int FIX_LOG_STATUS = 0;
	
	public static final int FIX_OK = 1;
	
	public static final int FIX_NO_LOGSTATUS = 1;
	
	public static final int FIX_NO_ULTIMA_POSIZIONE = 2;
	
	public static final int FIX_NO_PUNTA_MISURA_NO = 3;
	
	public static final int STATO_INVIATO = 1;
	
	/* Errore di Enable */
	public static final int NO_ENABLE = 3;
	/* Errore di NoFix */
	public static final int NO_FIX = 2;
	/* Errore di Dispositivo offoline */
	public static final int BLUETOOTH_DISABLED = 1;
	/* Errore di VIN KO */
	public static final int DIFFERENT_VIN = 8;
	/* Non Raggiungibilita' Configurazione */
	public static final int FAILED_CONFIGURATION_REQUEST = 7;
	/* Server non raggiungibile */
	public static final int NO_REACHED_SERVER = 6;
	/* Device Bluetooth Non collegato */
	public static final int NO_ATTACH_DEVICE = 5;
	/* Periodo di attivazione inviosoccorso */
	public static final int INVIO_SOCCORSO = 10;
	/* Costante Slow Flipper */
	public static final int SLOW_FLIPPER = 1000;
	/* Costante di Fast Flipper */
	public static final int FAST_FLIPPER = 333;
	/* Comando che richiede il Log */
	public static final int REQUEST_LOG_MSG = 14;
	/* Richiesta aggiornamento SW */
	public static final int REQUEST_SW_UPDATE_MSG = 15;
	/* Richiesta test funzionale */
	public static final int REQUEST_FUNCTIONAL_TEST_MSG = 16;
	/* Comando che richiede la configurazione */
	public static final int REQUEST_CONFIGURATION_MSG = 12;
	/* Comando che richiede l'ID*/
	public static final int REQUEST_IMEIID_MSG = 18;
	/* Dimensione della testata */
	public static final int HEADER_PLUS_CMD_OBU_SIZE = 9;
	
	/**
	 * HEADER_PLUS_CMD_OBU_SIZE is one more than this, 9 against 8.
	 */
	public static final int HEADER_PLUS_CMD_SIZE = 8;
	public static final int HEADER_SIZE = 14;
	/* Dimesnione Testata del firmware */
	public static final int HEADER_FIRMWARE_SIZE = 3;
	/* Dimensione della coda di comunicazione */
	public static final int SIZE_OF_CMD_TAIL = 8;
	/* Dimensione della coda */
	public static final int TAIL_SIZE = 4;
	/* Secondo CAso di Sync */
	public static final int SYNC_2 = 2;
	/* Accesso al sync */
	public static final int SYNC = 0;
	/* Coda del messaggio */
	public static final int NEW_REC_TAIL_SIZE = 2;
	/* Comando Tipo */
	public static final int SEND_CMD_TYPE = 1;
	/* Comando Parametro tipo */
	public static final int SET_PARAM_CMD_TYPE = 2;
	/* Connessione fallita */
	public static final int SETUP_KO_NO_CONNECTION_BT = 4;
	/* Connessione fallita OBU */
	public static final int SETUP_KO_NO_OBD = 3;
	/* Connessione riuscita */
	public static final int SETUP_OK = 2;
	public static final String FILE_FIRMWARE = "file_firmware";
	public static final String PATH_FIRMWARE = "path_firmware";
	public static final String REMOTE_DEVICE = "00:0D:18:3A:67:89";
	public static final String PREFS_NAME = "pref_file";
	public static final String USER_ID = "IMEI";
	public static final int SERVER_PORT = 9125;

	/**
	 * Each CRC variant is the no-CRC type with bit 0x80 set: 0x0A gives 0x8A and 0x28 gives 0xA8.
	 */
	public static final byte LOG_MESSAGE_TYPE_LOGGING_NO_CRC = 0x0A;
	public static final byte LOG_MESSAGE_TYPE_ALARM_NO_CRC = 0x28;
	/**
	 * The cast is needed because 0x8A and 0xA8 exceed the signed byte range; both become negative
	 * bytes.
	 */
	public static final byte LOG_MESSAGE_TYPE_LOGGING_CRC = (byte) 0x8A;
	public static final byte LOG_MESSAGE_TYPE_ALARM_CRC = (byte) 0xA8;
	
	
	/**
	 * WAIT is 0, START is 1, STOP is 2.
	 */
	public static final int START_STATE_LOGGING = 0x01;
	public static final int STOP_STATE_LOGGING = 0x02;
	public static final int WAIT_STATE_LOGGING = 0x00;
	
	public static final int TIME_INTERVAL_INVIO = 20;
	
	public static final int CLOSE_CONNECTION = 0x33;
    public static final int UPDATE_FIRMWARE = 0x1F;
    
    
    public static final String LOOKUP_OBU = "OBUManagerBean/remote";

}
