/*
 * Periodically pushes unsent local records to the web services. Each run checks for an active
 * network, takes the first pending NuovoAlimentoDTO and the first InvioDietaDTO, marks them in
 * SQLite, and hands them to WSNuovoAlimentoManager and WSTokenDietaManager with itself as
 * callback. The callbacks write the final state back and clear isBusy; success also calls run
 * again to take the next record at once. Every run reposts itself on the shared Handler 15 seconds
 * later.
 */
package com.evdedex.teleanamnesi.wsjson.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDTO;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.database.dao.NuovoAlimentoDTO;
import com.evdedex.teleanamnesi.wsjson.entities.WSNuovoAlimento;
import com.evdedex.teleanamnesi.wsjson.entities.WSTokenDieta;
import com.evdedex.teleanamnesi.wsjson.manager.IClientResourceCallback;
import com.evdedex.teleanamnesi.wsjson.manager.WSNuovoAlimentoManager;
import com.evdedex.teleanamnesi.wsjson.manager.WSTokenDietaManager;

import java.util.List;

public class Sender implements Runnable, IClientResourceCallback {
    /**
     * Set when a request has been handed off in run; while set, run only reschedules. Either
     * callback clears it for a known request type.
     */
    private boolean isBusy;
    private Handler handler;
    private Context context;

    public Sender(Context ctx, Handler h) {
        this.context = ctx;
        handler = h;
    }

    @Override
    public void run() {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String tokenDieta = sharedPref.getString(context.getString(R.string.tokenDieta), "");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Without an active network nothing is sent, but control still reaches the rescheduling
        // below.
        if (activeNetwork != null && tokenDieta != null) {
            if (!isBusy) {
                // invio nuovi alimenti
                NuovoAlimentoDTO alimentoNotSend = SQLiteDAOFactory.getNuovoAlimentoDAO(context).getFirstNuovoAlimentoNotSend();
                String userid = sharedPref.getString("IMEI", "");
                if (alimentoNotSend != null) {
                    // State 2 is written before the request is issued; the callbacks later
                    // overwrite it with 1 on success or 3 on error.
                    alimentoNotSend.setStateSend(2);
                    SQLiteDAOFactory.getNuovoAlimentoDAO(context).updateStateInvio(alimentoNotSend);
                    WSNuovoAlimento wsna = new WSNuovoAlimento(alimentoNotSend, tokenDieta, userid);
                    WSNuovoAlimentoManager wsAliemntoManager = WSNuovoAlimentoManager.getInstance(context);
                    // The DTO itself is passed as the request object, which is how the callbacks
                    // tell which kind of record finished.
                    wsAliemntoManager.insertAlimento(this, alimentoNotSend, wsna);
                    isBusy = true;
                }

                 // invia dieta
                InvioDietaDTO invioDietaDTO = SQLiteDAOFactory.getInvioDietaDAO(context).getFirstInvioDieta();
                if (invioDietaDTO != null)  {
                    // Same state scheme as the food record: 2 now, then 1 or 3 from the callbacks.
                    invioDietaDTO.setStato(2);
                    SQLiteDAOFactory.getInvioDietaDAO(context).updateStatoInvioDieta(invioDietaDTO);

                    // Dishes and events are loaded for the day stored in the record, and
                    // WSTokenDieta combines them with the token and the user id read from the IMEI
                    // preference.
                    List<DietaDTO> listaPiatti = SQLiteDAOFactory.getDietaDAO(context).listaPiatto(invioDietaDTO.getGiorno());
                    List<DietaEventiDTO> listaEventi = SQLiteDAOFactory.getDietaEventiDAO(context).listDietaEventiNelGiorno(invioDietaDTO.getGiorno());

                    WSTokenDieta wsTokenDieta = new WSTokenDieta(context, invioDietaDTO, listaPiatti, listaEventi, tokenDieta, userid);

                    WSTokenDietaManager wsTDManager = WSTokenDietaManager.getInstance(context);
                    // Tipo 0 is passed as true and any other value as false; a successful send
                    // sets tipo to 1, so later sends of the same record pass false.
                    wsTDManager.insertOrUpdateTokenDieta(this, invioDietaDTO, wsTokenDieta, (invioDietaDTO.getTipo() == 0 ? true : false));

                    isBusy = true;
                }
            }
        }
        // Reschedules itself unconditionally. The callbacks also call run directly, so the tick
        // already pending is dropped first and one chain of ticks remains.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 15000);

    }

    @Override
    public void ClientResourceCallback_Success(Object request, Object response) {

        // Success writes state 1, clears isBusy and calls run immediately instead of waiting for
        // the next tick.
        if (request instanceof NuovoAlimentoDTO){
            NuovoAlimentoDTO na = (NuovoAlimentoDTO)request;
            na.setStateSend(1);
            SQLiteDAOFactory.getNuovoAlimentoDAO(context).updateStateInvio(na);
            Log.i("", "****** successfully NuovoAlimento sending data *****");
            isBusy = false;
            this.run();

        } else if (request instanceof InvioDietaDTO){
            InvioDietaDTO invDieta = (InvioDietaDTO) request;
            invDieta.setStato(1);
            invDieta.setTipo(1);  // è diventato un aggiornamento
            SQLiteDAOFactory.getInvioDietaDAO(context).updateStatoInvioDieta(invDieta);
            Log.i("", "****** successfully InvioDieta sending data *****");
            isBusy = false;
            // faccio un run per fare prima l'aggiornamento
            this.run();

        }else{
            // Any other request type is only logged, and isBusy keeps its value.
            Log.e("", "instanza ClientResourceCallback_Success non ammessa: " + request.getClass());
        }
    }

    @Override
    public void ClientResourceCallback_Error(Object request, Exception e) {
        // Errors write state 3 and clear isBusy but do not call run, so the next attempt waits for
        // the scheduled tick.
        if (request instanceof NuovoAlimentoDTO){
            NuovoAlimentoDTO na = (NuovoAlimentoDTO)request;
            na.setStateSend(3);
            SQLiteDAOFactory.getNuovoAlimentoDAO(context).updateStateInvio(na);
            Log.e("", "****** error NuovoAlimento sending data *****");
            isBusy = false;

        } else if (request instanceof InvioDietaDTO){
            InvioDietaDTO invDieta = (InvioDietaDTO) request;
            invDieta.setStato(3);
            SQLiteDAOFactory.getInvioDietaDAO(context).updateStatoInvioDieta(invDieta);
            Log.e("", "****** error InvioDieta sending data *****");
            isBusy = false;

        }else{
            Log.e("", "instanza ClientResourceCallback_Success non ammessa: " + request.getClass());
        }
    }
}
