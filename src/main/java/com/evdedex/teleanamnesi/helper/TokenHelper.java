/*
 * Keeps the activation state of a diet token for the activation screen and shows it there. init
 * reads the stored token and its start and end seconds from shared preferences, works out the
 * status text and fills the screen's fields. attivaToken sends the token and user id to the token
 * web service with this object as callback. On success, nutrizTokenSuccess stores the returned
 * token, refreshes the screen through setActivity and shows a result dialog whose OK button
 * restarts from SplashActivity. On error, an alert is shown instead.
 */
package com.evdedex.teleanamnesi.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.activity.ActivationActivity;
import com.evdedex.teleanamnesi.activity.SplashActivity;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.observer.QuantitaObservable;
import com.evdedex.teleanamnesi.utils.AlertDialogUtil;
import com.evdedex.teleanamnesi.wsjson.entities.WSNutrizToken;
import com.evdedex.teleanamnesi.wsjson.manager.IClientResourceCallback;
import com.evdedex.teleanamnesi.wsjson.manager.WSDietaManager;
import com.evdedex.teleanamnesi.wsjson.manager.WSListaSpesaManager;
import com.evdedex.teleanamnesi.wsjson.manager.WSTokenManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TokenHelper implements IClientResourceCallback{

	private String tokenDieta;
	private String stato;
	private Date dataInizio;
	private Date dataFine;
	private Context context;
	/**
	 * Kept for its views and dialogs, while context holds the application context used for
	 * preferences, strings and DAOs.
	 */
	private final ActivationActivity activationActivity;


	public TokenHelper(ActivationActivity activationActivity) {
		stato = "Non Attivo";
		context = activationActivity.getApplicationContext();
		this.activationActivity = activationActivity;
	}

	public String getTokenDieta() {
		return tokenDieta;
	}

	public void setTokenDieta(String tokenDieta) {
		this.tokenDieta = tokenDieta;
	}

	public String getStato() {
		return stato;
	}

	public void setStato(String stato) {
		this.stato = stato;
	}

	public Date getDataInizio() {
		return dataInizio;
	}

	public void setDataInizio(Date dataInizio) {
		this.dataInizio = dataInizio;
	}

	public Date getDataFine() {
		return dataFine;
	}

	public void setDataFine(Date dataFine) {
		this.dataFine = dataFine;
	}

	/**
	 * Needs the activity's views to exist, since it writes the date, token and status fields
	 * straight into them.
	 */
	private void init()
	{
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        tokenDieta = sharedPref.getString(context.getString(R.string.tokenDieta), "");
        String tokenDietaInput = sharedPref.getString(context.getString(R.string.tokenDietaInput), "");

        SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");

        // The empty default from getString means no token was ever stored.
        if(tokenDieta != null && !tokenDieta.equalsIgnoreCase("")){
        	stato = "Attivo";			
			int dateInizioInSec = sharedPref.getInt(context.getString(R.string.token_dieta_data_inizio), 0);
			// Times are stored as int seconds, and the 1000L makes the multiply long:
			// 1,700,000,000 s gives 1,700,000,000,000 ms, which an int multiply would overflow.
			dataInizio = new Date(dateInizioInSec*1000L);
			
			int dateFineInSec = sharedPref.getInt(context.getString(R.string.token_dieta_data_fine), 0);
			dataFine = new Date(dateFineInSec*1000L);
			
			int nowInSec = (int)(new Date().getTime()/1000);
			// Strictly earlier means an end second equal to the current second still counts as
			// active.
			if(dateFineInSec < nowInSec){
				stato = "Scaduto";
			}
			// Date and token fields are only filled when a token exists; otherwise they keep
			// whatever text they had.
			activationActivity.getDataAttivazione().setText(sf.format(dataInizio));
			activationActivity.getDataDisattivazione().setText(sf.format(dataFine));
			activationActivity.getToken().setText(tokenDietaInput);
        }
        else{
        	stato = "Non attivo";
        }

		activationActivity.getStato().setText(stato);
        
	}
	
	/**
	 * The reply arrives later through ClientResourceCallback_Success or
	 * ClientResourceCallback_Error, and both dismiss the activity's progress dialog, so it must
	 * exist by then.
	 */
	public void attivaToken(String token,String userId){
		WSTokenManager.getInstance(context).startNutrizToken(this, token, userId);
	}

	public void setActivity(){
		init();
	}

	/**
	 * Everything is posted to the activity's UI thread because it touches views, dialogs and the
	 * activity itself.
	 */
	public void nutrizTokenSuccess(final WSNutrizToken token){
		activationActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				activationActivity.getProgressDialog().dismiss();
		        String descrizione = "Attivazione avvenuta con successo";
		        String messaggio = "Messaggio";

				// Codes 0 and 5 both accept the token and store it; only code 0 also clears the
				// local diet tables below.
				if(token.getRisRichiesta() == 0 || token.getRisRichiesta() == 5){

		            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);

		            // prendo l'istanza di SharedPreferences in modalità scrittura
		            SharedPreferences.Editor editor = sharedPref.edit();

		            // mettiamo il valore del token rilasciato dal nutrizionista sotto
		            // in caso di successo metto il valore di ritorno
		            editor.putString(context.getString(R.string.tokenDieta), token.getTokenDieta());
		            // These keys are the ones init reads back, so the values saved here are what
		            // the screen shows after setActivity.
		            editor.putString(context.getString(R.string.tokenDietaInput), token.getTokenInput());
		            editor.putString("IMEI", token.getUser_id());
		            tokenDieta = token.getTokenDieta();
		            // Milliseconds are cut to whole seconds, e.g. 1,700,000,000,123 ms is stored
		            // as 1,700,000,000.
		            editor.putInt(context.getString(R.string.token_dieta_data_inizio), (int)(token.getDataInizio().getTime()/1000));
		            editor.putInt(context.getString(R.string.token_dieta_data_fine), (int)(token.getDataFine().getTime()/1000));
		            // commit writes synchronously, so the preferences hold the new values when
		            // setActivity reads them below.
		            editor.commit();
                    dataInizio = token.getDataInizio();
                    dataFine   = token.getDataFine();
		            stato = "Attivo";
		            // With code 5 the stored diet data is kept; with code 0 the invio dieta, dieta
		            // and dieta eventi tables are emptied.
		            if(token.getRisRichiesta() != 5)
                    {
                        SQLiteDAOFactory.getInvioDietaDAO(context).deleteInvioDieta();
                        SQLiteDAOFactory.getDietaDAO(context).deleteDieta();
                        SQLiteDAOFactory.getDietaEventiDAO(context).deleteDietaEventi();
                    }
		            QuantitaObservable.getInstance().setQuantitaChanged();
		            // Re-reads preferences through init so the status and dates on screen match
		            // the new token.
		            setActivity();
		        }
		        
		        
		        if(token.getRisRichiesta() == 1){
		        	descrizione = "Errore di comunicazione...";
		        	messaggio = "Errore";
		        }

		        if(token.getRisRichiesta() == 2){
		            descrizione = "Codice di attivazione dieta inesistente...";
		            messaggio = "Errore";
		        }

		        if(token.getRisRichiesta() == 7){
		            descrizione = "Codice di attivazione inesistente...";
		            messaggio = "Errore";
		        }

		        if(token.getRisRichiesta() == 4){
		            descrizione = "Codice di attivazione dieta scaduto...";
		            messaggio = "Errore";
		        }

		        // Success follows from the title alone: codes 1, 2, 4 and 7 set "Errore", while
		        // codes not matched above, such as 3 or 6, keep "Messaggio" and count as success.
		        final boolean success = !messaggio.equals("Errore") ? true : false;
		        AlertDialog.Builder builder = new AlertDialog.Builder(activationActivity);
		        builder.setTitle(messaggio);
		        builder.setMessage(descrizione)
		        .setCancelable(false)
		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		                if(success){

		                    // After success, both managers are called with null and 0L before
		                    // SplashActivity starts, and finish removes the activation screen from
		                    // the back stack.
		                    WSDietaManager.getInstance(activationActivity).saveJsonDietaToFile(null,0L);
		                    WSListaSpesaManager.getInstance(activationActivity).saveJsonListaSpesaToFile(null, 0L);
		                    Toast.makeText(activationActivity, "Aggiornamento dati in corso...", Toast.LENGTH_LONG).show();                    
		                    Intent myIntent = new Intent(activationActivity, SplashActivity.class);
		                    activationActivity.startActivity(myIntent);
		                    activationActivity.finish();

		                }
		                else
		                    dialog.cancel();
		            }
		        });

		        AlertDialog alert = builder.create();
		        alert.show();

		        
			}});
		
	}

    /**
     * The result must be a WSNutrizToken, or the cast throws before anything is shown.
     */
    @Override
    public void ClientResourceCallback_Success(final Object myobejct, final Object result) { 
    	this.nutrizTokenSuccess((WSNutrizToken) result);
    	Log.i("","****** successfully attiva Token  web service *****");
    }
    
    @Override
    public void ClientResourceCallback_Error(final Object myobejct, Exception ex) {
    	Log.e("","****** error Token  web service *****");
    	activationActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() { 
            	activationActivity.getProgressDialog().dismiss();
            	AlertDialogUtil.showAlertDialog(activationActivity, "Ok", "Errore", "errore di cominicazione...");
            }
   	 });
    }
}
