/*
 * Reads a shopping list from a web service, keeps a copy in the app's SharedPreferences, and fills
 * each of its periods with summed food quantities taken from a diet. getJSONListaSpesa works on a
 * new thread. It first tries the stored copy and answers the delegate from it when that copy
 * parses and reports success. Otherwise it POSTs an empty JSON object, stamps the parsed reply
 * with the current time, saves it, and then notifies the delegate. calcolaListaSpesaRaggruppata
 * changes a list already in memory and saves it again without touching the stored timestamp.
 * Failures are sent to InvioDietaErrore with the class and method name.
 */
package com.evdedex.teleanamnesi.wsjson.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.customTypes.GsonHelper;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaGiornoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaJSONDataResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaListaSpesaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaAlimentoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaItemResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSSpesaGiornalieraResponse;
import com.evdedex.teleanamnesi.wsjson.generics.JsonToObject;
import com.evdedex.teleanamnesi.wsjson.resource.ListaSpesaClientResource;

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

public class WSListaSpesaManager {
    /**
     * Singleton: the Context passed to the first getInstance call is kept, and the Context
     * argument of every later call is ignored.
     */
    private static WSListaSpesaManager instance = null;

    /**
     * Preference key that holds the whole response as Gson JSON.
     */
    public static final String SP_JSONLISTASPESA = "SP_JSONLISTASPESA";
    /**
     * Preference key that holds the time of the last network fetch, in milliseconds since the
     * epoch.
     */
    public static final String SP_JSONLISTASPESA_LASTUPDATE = "SP_JSONLISTASPESA_LASTUPDATE";

    private Context context = null;

    protected WSListaSpesaManager(Context context){
        this.context = context;
    }

    public static WSListaSpesaManager getInstance(Context context){
        if (instance == null){
            instance = new WSListaSpesaManager(context);
        }
        return instance;
    }


    public void getJSONListaSpesa(final Object delegate, final String params) {
        new Thread() {
            public void run() {

                // The stored copy is checked before any network work, so the service is contacted
                // only when that read gives null (nothing stored, or a read error) or a response
                // whose success flag is false.
                WSListaSpesaResponse listaSpesaResponseLocal = getJsonListaSpesaFromFile();
                if (listaSpesaResponseLocal != null && listaSpesaResponseLocal.getSuccess()) {
                    ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, params, listaSpesaResponseLocal);
                    return;
                }

                // The response handler is attached before the request is sent, so the reply goes
                // through handle below.
                ClientResource resource = ListaSpesaClientResource.getInstance(context).getResource(params);
                resource.setOnResponse(new Uniform() {
                    @Override
                    public void handle(Request request, Response response) {
                        try {
                            // The body must be a JSON object; any other body throws and goes to
                            // the error path.
                            JsonRepresentation jsonRepresentation = new JsonRepresentation(response.getEntity());

                            JsonToObject<WSListaSpesaResponse> j2o = new JsonToObject<WSListaSpesaResponse>(WSListaSpesaResponse.class);
                            WSListaSpesaResponse listaSpesaResponse = j2o.getObjectFromJSONString(jsonRepresentation.getJsonObject().toString());

                            // The same millisecond value goes into the object and into the
                            // timestamp key, so the two stay equal after a fetch.
                            long last_update_time = new Date().getTime();
                            listaSpesaResponse.setLast_update_time(last_update_time);
                            // The reply is saved before the delegate is told, so a call made from
                            // the success callback already finds the stored copy.
                            saveJsonListaSpesaToFile(listaSpesaResponse, last_update_time);

                            ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, params, listaSpesaResponse);
                        } catch (Exception e) {
                            // Any failure, including a parse error or a null result, reaches the
                            // delegate as an error and is also reported with the exception
                            // message.
                            ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, params, e);
                            new InvioDietaErrore(context).execute("WSListaSpesaManager",  "handle",  e.getMessage());
                        }
                    }
                });

                // chiamata POST
                ClientResourceCallbackEventsManager.send(resource, Method.POST, new JsonRepresentation("{}"), delegate, params);
            }
        }.start();

    }

    /**
     * Writes the whole response as JSON under SP_JSONLISTASPESA. Callers that pass 0, as
     * calcolaListaSpesaRaggruppata does, keep the time of the last network fetch.
     */
    public void saveJsonListaSpesaToFile(WSListaSpesaResponse listaSpesaResponse, long updateTime) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            Gson gson = new GsonHelper().getGson();
            editor.putString(SP_JSONLISTASPESA, gson.toJson(listaSpesaResponse));

            // aggiorno il last_update_time solo se è maggiore di zero
            if (updateTime > 0)
                editor.putLong(SP_JSONLISTASPESA_LASTUPDATE, updateTime);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this sees the new value.
            editor.apply();
        }
        catch(Exception e){
            new InvioDietaErrore(context).execute("WSListaSpesaManager",  "saveJsonListaSpesaToFile",  e.getMessage());
        }
    }

    /**
     * Returns the stored response, or null when nothing is stored or parsing throws; the failure
     * is reported rather than thrown.
     */
    public WSListaSpesaResponse getJsonListaSpesaFromFile() {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            String json_lista_spesa =  sharedPref.getString(SP_JSONLISTASPESA, "");

            Gson gson = new GsonHelper().getGson();
            return gson.fromJson(json_lista_spesa, WSListaSpesaResponse.class);
        }
        catch(Exception e){
            new InvioDietaErrore(context).execute("WSListaSpesaManager",  "getJsonListaSpesaFromFile",  e.getMessage());
            return null;
        }
    }

    /**
     * Gives 0 until a save has been made with a positive time.
     */
    public long getLastUpdateJsonListaSpesa() {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getLong(SP_JSONLISTASPESA_LASTUPDATE, 0);
    }

    /**
     * For each list item, entry k of spesaGiornaliera covers diet days k*n up to (k+1)*n, not
     * including the last, where n is getNumGroupGiorni. The shopping entries of those days are
     * merged by description with their grams summed, sorted, and stored on entry k. The list is
     * changed in place and saved only when the whole null check passes.
     */
    public void calcolaListaSpesaRaggruppata(WSDietaResponse dietaResponse, WSListaSpesaResponse listaSpesaResponse) {
        try {
            // This line reads the diet before the shopping list is checked, so a diet without data
            // throws here; the error is reported and nothing is saved.
            WSDietaJSONDataResponse dietaJSONDataResponse = dietaResponse.getData().getJsonDieta();
            if (listaSpesaResponse != null && listaSpesaResponse.getData() != null && listaSpesaResponse.getData().getJsonListaSpesa() != null
                    && listaSpesaResponse.getData().getJsonListaSpesa().getListaSpesa() != null) {

                for (int i = 0; i < listaSpesaResponse.getData().getJsonListaSpesa().getListaSpesa().size(); i++) {
                    WSListaSpesaItemResponse listaSpesaItemResponse = listaSpesaResponse.getData().getJsonListaSpesa().getListaSpesa().get(i);

                    for (int k = 0; k < listaSpesaItemResponse.getSpesaGiornaliera().size(); k++) {
                        WSSpesaGiornalieraResponse spesaGiornalieraResponse = listaSpesaItemResponse.getSpesaGiornaliera().get(k);

                        // Example: n = 3 and k = 1 give startDay 3 and endDay 6, so days 3, 4 and
                        // 5.
                        int startDay = (listaSpesaItemResponse.getNumGroupGiorni() * k);
                        int endDay = (listaSpesaItemResponse.getNumGroupGiorni() * (k + 1));

                        List<WSDietaListaSpesaResponse> listaSpesaResponsesRaggruppata = new ArrayList<>();

                        // The range is cut at the diet's length: with 5 diet days, the example
                        // above reads only days 3 and 4, and a period past the end gets an empty
                        // list.
                        for (int j = startDay; (j < endDay) && (j < dietaJSONDataResponse.getGiorno().size()); j++) {
                            WSDietaGiornoResponse dietaGiornoResponse = dietaJSONDataResponse.getGiorno().get(j);
                            listaSpesaResponsesRaggruppata.addAll(dietaGiornoResponse.getListaSpesa());
                        }

                        List<WSListaSpesaAlimentoResponse> list = new ArrayList<>();
                        for(int m = 0; m < listaSpesaResponsesRaggruppata.size(); m++)
                        {
                            WSDietaListaSpesaResponse d = listaSpesaResponsesRaggruppata.get(m);
                            // Linear search, so merging takes time that grows with the square of
                            // the number of entries.
                            int iCompare = compareElement(list, d);
                            if(iCompare > -1){
                                WSListaSpesaAlimentoResponse item = list.get(iCompare);
                                // A repeated description adds its grams to the first entry with
                                // that description.
                                item.setGrammi(item.getGrammi()+d.getGrammi());
                            }
                            else{
                                // New objects are built here, so the diet's own entries are never
                                // changed by the summing.
                                WSListaSpesaAlimentoResponse item = new WSListaSpesaAlimentoResponse();
                                item.setDescrizioneAlimento(d.getDescrizioneAlimento());
                                item.setGrammi(d.getGrammi());
                                list.add(item);
                            }
                        }

                        // ordino per descrizione alimento
                        Collections.sort(list, new Comparator<WSListaSpesaAlimentoResponse>() {
                            @Override
                            public int compare(final WSListaSpesaAlimentoResponse object1, final WSListaSpesaAlimentoResponse object2) {
                                // Sorting ignores case, but merging uses exact equals, so "Mela"
                                // and "mela" remain two entries that sort next to each other.
                                return object1.getDescrizioneAlimento().compareToIgnoreCase(object2.getDescrizioneAlimento());
                            }
                        });

                        // The previous alimenti are replaced, so running this again recomputes the
                        // totals instead of adding to them.
                        spesaGiornalieraResponse.setAlimenti(list);
                    }
                }

                // Saving with 0 keeps the timestamp from the last network fetch.
                saveJsonListaSpesaToFile(listaSpesaResponse, 0);
            }

        }catch(Exception e){
            // An exception partway through leaves the entries already processed changed in memory
            // but not saved.
            new InvioDietaErrore(context).execute("WSListaSpesaManager",  "calcolaListaSpesaRaggruppata",  e.getMessage());
        }
    }

    /**
     * Returns the index of the first entry whose description exactly equals the food's
     * description, with case counted, or -1 when there is none.
     */
    private int compareElement(List<WSListaSpesaAlimentoResponse> list, WSDietaListaSpesaResponse alimento)
    {
        int res = -1;

        for(int i = 0; i < list.size(); i++)
        {
            WSListaSpesaAlimentoResponse e = list.get(i);

            if(e.getDescrizioneAlimento().equals(alimento.getDescrizioneAlimento()))
            {
                res = i;
                break;
            }
        }

        return res;
    }
}
