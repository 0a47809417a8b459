/*
 * Fetches a diet from the diet web service, caches it as JSON in the app's shared preferences and
 * derives a shopping list for each day. getJSONDieta runs on its own thread. If a diet is stored
 * and marked successful, it hands that cached diet to the delegate. Otherwise it posts to the
 * service, parses the reply, stamps it with the current time, builds the shopping lists and passes
 * the result to the delegate through ClientResourceCallbackEventsManager. Building the lists also
 * writes the diet back to preferences, so a later call finds it cached. Trace and error reports go
 * out through InvioDietaErrore.
 */
package com.evdedex.teleanamnesi.wsjson.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.customTypes.GsonHelper;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaAlimentoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaGiornoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaListaSpesaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPastoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPortataResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPosizioneResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaRicettaResponse;
import com.evdedex.teleanamnesi.wsjson.generics.JsonToObject;
import com.evdedex.teleanamnesi.wsjson.resource.DietaClientResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Uniform;
import org.restlet.data.Method;
import org.restlet.ext.json.JsonRepresentation;
import org.restlet.resource.ClientResource;

public class WSDietaManager {
    /**
     * Preference keys for the serialized diet, the time of the last timed save in milliseconds,
     * and a first-calculation flag.
     */
    public static final String SP_JSONDIETA = "SP_JSONDIETA";
    public static final String SP_JSONDIETA_LASTUPDATE = "SP_JSONDIETA_LASTUPDATE";
    public static final String SP_FIRSCALC = "SP_FIRSCALC";

    /**
     * One instance per process, created on the first getInstance call. The context passed then is
     * kept, and the arguments of later calls are ignored.
     */
    private static WSDietaManager instance = null;

    private Context context;

    protected WSDietaManager(Context applicationContext) {
        this.context = applicationContext;
    }

    public static WSDietaManager getInstance(Context applicationContext) {
        if(instance == null) {
            instance = new WSDietaManager(applicationContext);
        }
        return instance;
    }

    /**
     * Returns at once. delegate and params are handed back to the success or error callback, and
     * params is also the resource string given to DietaClientResource.
     */
    public void getJSONDieta(final Object delegate, final String params) {
        // INVIANDO QUI I PARAMETRI DELLA CHIAMATA AL WEBSERVICE DELLA DIETA

        new Thread() {
            public void run() {

                WSDietaResponse dietaResponse = null;

                // Each report uses a new InvioDietaErrore task, because an AsyncTask instance can
                // be executed only once.
                new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta", "INIZIO SINCRONIZZAZIONE");

                try {
                    // With nothing stored, the preference reads as an empty string, for which Gson
                    // returns null, so the network branch runs. A stored value that fails to parse
                    // is reported and also falls through to the network.
                    dietaResponse = getJsonDietaFromFile();
                } catch (Exception e) {
                    new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta-getJsonDietaFromFile", e.getMessage());
                }
                // A cached diet is served only when its success flag is set, and it is not
                // refreshed. So once one is stored, this method does not contact the service
                // again.
                if (dietaResponse != null && dietaResponse.getSuccess()) {
                    new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta", "FINE SINCRONIZZAZIONE - 1");
                    // The delegate receives the stored object, including the last-update time that
                    // was serialized with it.
                    ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, params, dietaResponse);
                } else {
                    ClientResource mClientResource = DietaClientResource.getInstance(context).getResource(params);
                    // The handler runs when the response arrives, possibly after this thread has
                    // ended. Its own dietaResponse shadows the outer variable.
                    mClientResource.setOnResponse(new Uniform(){
                        /**
                         * Handles the asynchronous processing of an HTTP request.
                         *
                         * @param request  The request to handle.
                         * @param response The received response.
                         */
                        @Override
                        public void handle(Request request, Response response)
                        {
                            // Each step reports its own exception. A body that can't be read as a
                            // diet goes on to the error callback below; a failure in the last two
                            // steps is only reported, and success is still reported.
                            try {
                                JsonRepresentation rep = null;
                                try {
                                    rep = new JsonRepresentation(response.getEntity());
                                } catch (Exception e) {
                                    new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta-JsonRepresentation", e.getMessage());
                                    throw e;
                                }
                                JsonToObject<WSDietaResponse> j2o = null;
                                try {
                                    j2o = new JsonToObject<WSDietaResponse>(WSDietaResponse.class);
                                } catch (Exception e) {
                                    new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta-JsonToObject", e.getMessage());
                                    throw e;
                                }
                                WSDietaResponse dietaResponse = null;
                                try {
                                    // The entity is turned into JSON text and then into an object.
                                    // An empty or non-JSON entity fails in one of these three
                                    // steps and is rethrown to the outer catch, which calls the
                                    // error callback.
                                    dietaResponse = j2o.getObjectFromJSONString(rep.getJsonObject().toString());
                                } catch (Exception e) {
                                    new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta-getObjectFromJSONString", e.getMessage());
                                    throw e;
                                }
                                try {
                                    // The time, in epoch milliseconds at parse time, is kept only
                                    // inside the object. It is not written to
                                    // SP_JSONDIETA_LASTUPDATE, because the save below passes 0.
                                    long last_update_time = new Date().getTime();
                                    dietaResponse.setLast_update_time(last_update_time);
                                } catch (Exception e) {
                                    new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta-setLast_update_time", e.getMessage());
                                }
                                try {
                                    // Besides filling the shopping lists, this persists the diet,
                                    // so the next getJSONDieta call takes the cached branch.
                                    calcolaListaSpesaGiornaliera(dietaResponse);
                                } catch (Exception e) {
                                    new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta-calcolaListaSpesaGiornaliera", e.getMessage());
                                }
                                new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta", "FINE SINCRONIZZAZIONE - 2");
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, params, dietaResponse);
                            } catch (Exception e) {
                                new InvioDietaErrore(context).execute("WSDietaManager", "getJSONDieta-handle", e.getMessage());
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, params, e);
                            }
                        }
                    });
                    // The request is a POST whose body is an empty JSON object. Its outcome
                    // reaches the delegate through the handler set above.
                    ClientResourceCallbackEventsManager.send(mClientResource, Method.POST, new JsonRepresentation("{}"), delegate, params);
                }
            }
        }.start();
    }

    /**
     * Serializes the whole response with the project's Gson setup and overwrites SP_JSONDIETA. A
     * time of 0 or less leaves the stored last-update time unchanged. apply makes the values
     * visible in memory at once but writes them to disk asynchronously.
     */
    public void saveJsonDietaToFile(WSDietaResponse jsonDieta_Response, long last_update_time) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new GsonHelper().getGson();
        {
            String tmp = gson.toJson(jsonDieta_Response);
            editor.putString(SP_JSONDIETA, tmp);
        }
        if(last_update_time > 0) {
            editor.putLong(SP_JSONDIETA_LASTUPDATE, last_update_time);
        }
        editor.apply();
    }

    public WSDietaResponse getJsonDietaFromFile() {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String json_dieta = sharedPref.getString(SP_JSONDIETA, "");
        Gson gson = new GsonHelper().getGson();
        return gson.fromJson(json_dieta, WSDietaResponse.class);
    }

    /**
     * Returns 0 until a positive time has been saved.
     */
    public long getLastUpdateJsonDieta() {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getLong(SP_JSONDIETA_LASTUPDATE, 0);
    }

    /**
     * Defaults to true until setFirstCalc stores a value.
     */
    public boolean getFirsCalc() {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getBoolean(SP_FIRSCALC, true);
    }

    public void setFirstCalc(boolean _val) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SP_FIRSCALC, _val);
        editor.apply();
    }

    /**
     * For each day, takes the selected alternatives of every course and totals the grams of each
     * food across all meals into a sorted list, which replaces that day's shopping list. It
     * changes and returns the same object and saves it; when jsonDieta is null it does neither.
     */
    public WSDietaResponse calcolaListaSpesaGiornaliera(WSDietaResponse dietaResponse) {

        if(dietaResponse.getData().getJsonDieta() != null) {
            for (int w = 0; w < dietaResponse.getData().getJsonDieta().getGiorno().size(); w++) {
                WSDietaGiornoResponse dietaGiornoResponse = dietaResponse.getData().getJsonDieta().getGiorno().get(w);

                List<WSDietaListaSpesaResponse> result = new ArrayList<>();

                for (int i = 0; i < dietaGiornoResponse.getPasto().size(); i++) {
                    WSDietaPastoResponse dietaPastoResponse = dietaGiornoResponse.getPasto().get(i);

                    for (int j = 0; j < dietaPastoResponse.getPortata().size(); j++) {
                        WSDietaPortataResponse dietaPortataResponse = dietaPastoResponse.getPortata().get(j);

                        // Normalizes the selection: the first position is marked selected, then
                        // cleared if any later position is selected. With positions A, B and C
                        // where only B was selected, A ends false and B true. If none was
                        // selected, A ends true. If B and C both were, both stay selected and both
                        // are counted.
                        for (int l = 0; l < dietaPortataResponse.getPosizione().size(); l++) {
                            WSDietaRicettaResponse dietaRicettaResponse = dietaPortataResponse.getPosizione().get(l).getRicetta();
                            if (l == 0) {
                                dietaRicettaResponse.setAlternativaSelected(true);
                            } else {
                                if (dietaRicettaResponse.isAlternativaSelected()) {
                                    dietaPortataResponse.getPosizione().get(0).getRicetta().setAlternativaSelected(false);
                                }
                            }
                        }

                        // Only selected recipes add their foods to the list.
                        for (int k = 0; k < dietaPortataResponse.getPosizione().size(); k++) {
                            WSDietaRicettaResponse dietaRicettaResponse = dietaPortataResponse.getPosizione().get(k).getRicetta();
                            if (dietaRicettaResponse.isAlternativaSelected()) {
                                dietaRicettaResponse.setAlternativaSelected(true);

                                for (int m = 0; m < dietaRicettaResponse.getAlimento().size(); m++) {
                                    WSDietaAlimentoResponse dietaAlimentoResponse = dietaRicettaResponse.getAlimento().get(m);

                                    // Foods merge on an exact, case-sensitive description. Pasta
                                    // 80 g followed by Pasta 70 g gives one Pasta entry of 150 g,
                                    // while pasta gets an entry of its own.
                                    int iCompare = compareElementListaSpesa(result, dietaAlimentoResponse);

                                    if (iCompare > -1) {
                                        WSDietaListaSpesaResponse tmp = result.get(iCompare);
                                        tmp.setGrammi(tmp.getGrammi() + dietaAlimentoResponse.getGrammi());
                                    } else {
                                        WSDietaListaSpesaResponse tmp = new WSDietaListaSpesaResponse();
                                        tmp.setDescrizioneAlimento(dietaAlimentoResponse.getDescrizioneAlimento());
                                        tmp.setGrammi(dietaAlimentoResponse.getGrammi());

                                        result.add(tmp);
                                    }
                                }
                            }
                        }
                    }
                }

                // The sort ignores case, so Pasta and pasta, kept apart above, end up next to each
                // other.
                Collections.sort(result, new Comparator<WSDietaListaSpesaResponse>() {
                    @Override public int compare(WSDietaListaSpesaResponse v1, WSDietaListaSpesaResponse v2) {
                        return v1.getDescrizioneAlimento().compareToIgnoreCase(v2.getDescrizioneAlimento());
                    }
                });

                dietaResponse.getData().getJsonDieta().getGiorno().get(w).setListaSpesa(result);
            }

            // Saving with time 0 keeps the previous SP_JSONDIETA_LASTUPDATE; the time set on the
            // object is still stored inside the JSON.
            saveJsonDietaToFile(dietaResponse, 0);
        }
        return dietaResponse;
    }

    /**
     * Linear search that returns the index of the first entry with the same description, or -1 if
     * there is none. Each food therefore costs one scan of the list built so far.
     */
    private int compareElementListaSpesa(List<WSDietaListaSpesaResponse> list, WSDietaAlimentoResponse alimento) {

        int res = -1;
        for (int i = 0; i < list.size(); i++) {
            WSDietaListaSpesaResponse e = list.get(i);
            if(e.getDescrizioneAlimento().equals(alimento.getDescrizioneAlimento())) {
                return i;
            }
        }
        return res;
    }
}
