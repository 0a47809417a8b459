/*
 * Calls a web service for new foods: it lists those tied to a diet token with GET and inserts one
 * with POST. Each method starts a thread, attaches a response handler to a ClientResource, and
 * then sends the request. The handler parses the JSON reply and passes the result to the delegate
 * through ClientResourceCallbackEventsManager, together with a tag (the token or the DTO) that
 * lets the delegate match the reply to its request.
 */
package com.evdedex.teleanamnesi.wsjson.manager;

import android.content.Context;
import android.util.Log;

import com.evdedex.teleanamnesi.database.dao.NuovoAlimentoDTO;
import com.evdedex.teleanamnesi.wsjson.entities.WSNuovoAlimento;
import com.evdedex.teleanamnesi.wsjson.generics.JsonToObject;
import com.evdedex.teleanamnesi.wsjson.generics.ObjectToJson;
import com.evdedex.teleanamnesi.wsjson.resource.NuovoAlimentoClientResource;

import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Uniform;
import org.restlet.data.Method;
import org.restlet.ext.json.JsonRepresentation;
import org.restlet.resource.ClientResource;

public class WSNuovoAlimentoManager {
    /**
     * Singleton: only the Context from the first getInstance call is kept.
     */
    private static WSNuovoAlimentoManager instance = null;

    private Context context = null;

    protected WSNuovoAlimentoManager(Context context){
        this.context = context;
    }

    public static WSNuovoAlimentoManager getInstance(Context context){
        if (instance == null){
            instance = new WSNuovoAlimentoManager(context);
        }
        return instance;
    }

    /**
     * Requests the path "/" followed by the token. The reply must be a JSON array, and it becomes
     * a WSNuovoAlimento array in the success callback.
     */
    public void listNuoviAlimenti(final Object delegate, final String tokenDieta) {
        new Thread() {
            public void run() {
                ClientResource resource = NuovoAlimentoClientResource.getInstance(context).getResource(String.format("/%s", tokenDieta));
                resource.setOnResponse(new Uniform() {
                        @Override
                        public void handle(Request request, Response response) {
                            try {
                                JsonRepresentation jsonRepresentation = new JsonRepresentation(response.getEntity());

                                JsonToObject<WSNuovoAlimento[]> j2o = new JsonToObject<WSNuovoAlimento[]>(WSNuovoAlimento[].class);
                                WSNuovoAlimento[] object = j2o.getObjectFromJSONString(jsonRepresentation.getJsonArray().toString());

                                // The parsed array is passed on as it is; an empty array still
                                // counts as success.
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, tokenDieta, object);
                            } catch (Exception e) {
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, tokenDieta, e);
                            }
                        }
                    });

                // The GET is issued directly and does not go through
                // ClientResourceCallbackEventsManager.send as the POST does.
                resource.get();
            }
        }.start();
    }

    /**
     * Only nuovoAlimento is sent as the body. nuovoAlimentoDTO is never sent and serves only as
     * the tag handed back in every callback.
     */
    public void insertAlimento(final Object delegate, final NuovoAlimentoDTO nuovoAlimentoDTO, final WSNuovoAlimento nuovoAlimento) {
        new Thread() {
            public void run() {
                ClientResource resource = NuovoAlimentoClientResource.getInstance(context).getResource(String.format("/"));
                resource.setOnResponse(new Uniform() {
                    @Override
                    public void handle(Request request, Response response) {
                        try {
                            JsonRepresentation jsonRepresentation = new JsonRepresentation(response.getEntity());

                            JsonToObject<WSNuovoAlimento> j2o = new JsonToObject<WSNuovoAlimento>(WSNuovoAlimento.class);
                            WSNuovoAlimento object = j2o.getObjectFromJSONString(jsonRepresentation.getJsonObject().toString());

                            if(object != null){
                                // A non-zero risRichiesta is a failure reported by the server; its
                                // code goes into the exception message, and only 0 counts as
                                // success.
                                if(object.getRisRichiesta() != 0){
                                    ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, nuovoAlimentoDTO, new Exception("error code ="+object.getRisRichiesta()));
                                }
                                else
                                    ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, nuovoAlimentoDTO, object);
                            }
                            else{
                                // A reply that parses to null is reported as "response not found".
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, nuovoAlimentoDTO, new Exception("response not found"));
                            }
                        } catch (Exception e) {
                            // The exception is logged before it is passed on, which the list call
                            // does not do.
                            Log.e("error", e.getMessage(), e);
                            ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, nuovoAlimentoDTO, e);
                        }
                    }
                });

                // The body is serialized after the handler is set and just before sending, on the
                // same background thread.
                ObjectToJson<WSNuovoAlimento> o2j = new ObjectToJson<WSNuovoAlimento>(WSNuovoAlimento.class);
                JsonRepresentation jsonRepresentation = new JsonRepresentation(o2j.getObjectToJSONString(nuovoAlimento));
                ClientResourceCallbackEventsManager.send(resource, Method.POST, jsonRepresentation, delegate, nuovoAlimentoDTO);
            }
        }.start();

    }
}
