/*
 * Manages per-day diet token records on a web service. A record is addressed as the token followed
 * by the day written dd-MM-yyyy. It can be read with GET, created with POST to "/", updated with
 * PUT to the dated path, and deleted with DELETE. Each call runs on its own thread, sets a
 * response handler, and then issues the request, and each result goes to the delegate through
 * ClientResourceCallbackEventsManager with a tag. Create, update and delete treat a non-zero
 * risRichiesta as an error; the read does not.
 */
package com.evdedex.teleanamnesi.wsjson.manager;

import android.content.Context;
import android.text.format.DateFormat;

import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.wsjson.entities.WSTokenDieta;
import com.evdedex.teleanamnesi.wsjson.generics.JsonToObject;
import com.evdedex.teleanamnesi.wsjson.generics.ObjectToJson;
import com.evdedex.teleanamnesi.wsjson.resource.TokenDietaClientResource;

import java.util.Date;

import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Uniform;
import org.restlet.data.Method;
import org.restlet.ext.json.JsonRepresentation;
import org.restlet.resource.ClientResource;

public class WSTokenDietaManager {
    /**
     * Singleton: only the Context from the first getInstance call is kept.
     */
    private static WSTokenDietaManager instance = null;

    private Context context = null;

    protected WSTokenDietaManager(Context context){
        this.context = context;
    }

    public static WSTokenDietaManager getInstance(Context context){
        if (instance == null){
            instance = new WSTokenDietaManager(context);
        }
        return instance;
    }

    /**
     * The day is formatted with a two-digit day, a two-digit month and a four-digit year,
     * separated by dashes, and appended after the token.
     */
    public void getTokenDieta(final Object delegate, final String tokenDieta, final Date giorno) {
        new Thread() {
            public void run() {
                ClientResource resource = TokenDietaClientResource.getInstance(context).getResource(String.format("/%s/%s", tokenDieta, DateFormat.format("dd-MM-yyyy", giorno)));
                resource.setOnResponse(new Uniform() {
                        @Override
                        public void handle(Request request, Response response) {
                            try {
                                JsonRepresentation jsonRepresentation = new JsonRepresentation(response.getEntity());

                                JsonToObject<WSTokenDieta> j2o = new JsonToObject<WSTokenDieta>(WSTokenDieta.class);
                                WSTokenDieta wsTokenDieta = j2o.getObjectFromJSONString(jsonRepresentation.getJsonObject().toString());

                                // The read reports success whatever the parse gives, including
                                // null or a non-zero risRichiesta, so callers of this method must
                                // check the object themselves.
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, tokenDieta, wsTokenDieta);
                            } catch (Exception e) {
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, tokenDieta, e);
                            }
                        }
                    });

                // The GET is issued directly and does not go through send.
                resource.get();
            }
        }.start();
    }

    /**
     * insert selects POST to "/" or PUT to the record's dated path. Both send the whole
     * wsTokenDieta as the body and use invioDietaDTO only as the callback tag. Both replies are
     * handled the same way.
     */
    public void insertOrUpdateTokenDieta(final Object delegate, final InvioDietaDTO invioDietaDTO, final WSTokenDieta wsTokenDieta, final boolean insert) {
        new Thread() {
            public void run() {
                // The flag decides the method and the address, but not the body.
                if(insert) {
                    ClientResource resource = TokenDietaClientResource.getInstance(context).getResource(String.format("/"));
                    resource.setOnResponse(new Uniform() {
                        @Override
                        public void handle(Request request, Response response) {
                            try {
                                JsonRepresentation jsonRepresentation = new JsonRepresentation(response.getEntity());

                                JsonToObject<WSTokenDieta> j2o = new JsonToObject<WSTokenDieta>(WSTokenDieta.class);
                                WSTokenDieta object = j2o.getObjectFromJSONString(jsonRepresentation.getJsonObject().toString());

                                if(object != null){
                                    // Only 0 counts as success; any other code reaches the
                                    // delegate as an error message containing that code.
                                    if(object.getRisRichiesta() != 0){
                                        ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, invioDietaDTO, new Exception("error code ="+object.getRisRichiesta()));
                                    }
                                    else
                                        ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, invioDietaDTO, object);
                                }
                                else{
                                    // A reply that parses to null is reported as "response not
                                    // found" rather than passed on as success.
                                    ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, invioDietaDTO, new Exception("response not found"));
                                }
                            } catch (Exception e) {
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, invioDietaDTO, e);
                            }
                        }
                    });

                    ObjectToJson<WSTokenDieta> o2j = new ObjectToJson<WSTokenDieta>(WSTokenDieta.class);
                    JsonRepresentation jsonRepresentation = new JsonRepresentation(o2j.getObjectToJSONString(wsTokenDieta));
                    ClientResourceCallbackEventsManager.send(resource, Method.POST, jsonRepresentation, delegate, invioDietaDTO);
                }
                else {
                    // The update address is built from the object's own token and giorno, not from
                    // a separate argument, so those fields must match the stored record.
                    ClientResource resource = TokenDietaClientResource.getInstance(context).getResource(String.format("/%s/%s", wsTokenDieta.getTokenDieta(), DateFormat.format("dd-MM-yyyy", wsTokenDieta.getGiorno())));
                    resource.setOnResponse(new Uniform() {
                        @Override
                        public void handle(Request request, Response response) {
                            try {
                                JsonRepresentation jsonRepresentation = new JsonRepresentation(response.getEntity());

                                JsonToObject<WSTokenDieta> j2o = new JsonToObject<WSTokenDieta>(WSTokenDieta.class);
                                WSTokenDieta object = j2o.getObjectFromJSONString(jsonRepresentation.getJsonObject().toString());

                                if(object != null){
                                    // The same check as for insert: a non-zero code becomes an
                                    // error carrying the code.
                                    if(object.getRisRichiesta() != 0){
                                        ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, invioDietaDTO, new Exception("error code ="+object.getRisRichiesta()));
                                    }
                                    else
                                        ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, invioDietaDTO, object);
                                }
                                else{
                                    ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, invioDietaDTO, new Exception("response not found"));
                                }
                            } catch (Exception e) {
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, invioDietaDTO, e);
                            }
                        }
                    });

                    ObjectToJson<WSTokenDieta> o2j = new ObjectToJson<WSTokenDieta>(WSTokenDieta.class);
                    JsonRepresentation jsonRepresentation = new JsonRepresentation(o2j.getObjectToJSONString(wsTokenDieta));
                    // PUT goes through send, like the POST above.
                    ClientResourceCallbackEventsManager.send(resource, Method.PUT, jsonRepresentation, delegate, invioDietaDTO);
                }
            }
        }.start();

    }

    /**
     * Deletes the record for the token and day. No body is sent, but the reply must still be a
     * JSON object that parses as WSTokenDieta, and its risRichiesta is checked as for the other
     * writes.
     */
    public void deleteTokenDieta(final Object delegate, final String tokenDieta, final Date giorno) {
        new Thread() {
            public void run() {
                ClientResource resource = TokenDietaClientResource.getInstance(context).getResource(String.format("/%s/%s", tokenDieta, DateFormat.format("dd-MM-yyyy", giorno)));
                resource.setOnResponse(new Uniform() {
                    @Override
                    public void handle(Request request, Response response) {
                        try {
                            JsonRepresentation jsonRepresentation = new JsonRepresentation(response.getEntity());

                            JsonToObject<WSTokenDieta> j2o = new JsonToObject<WSTokenDieta>(WSTokenDieta.class);
                            WSTokenDieta wsTokenDieta = j2o.getObjectFromJSONString(jsonRepresentation.getJsonObject().toString());

                            // A missing object and a non-zero code are both errors; the token is
                            // the tag in every callback.
                            if(wsTokenDieta != null){
                                if(wsTokenDieta.getRisRichiesta() != 0){
                                    ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, tokenDieta, new Exception("error code ="+wsTokenDieta.getRisRichiesta()));
                                }
                                else
                                    ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, tokenDieta, wsTokenDieta);
                            }
                            else{
                                ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, tokenDieta, new Exception("response not found"));
                            }
                        } catch (Exception e) {
                            ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, tokenDieta, e);
                        }
                    }
                });

                // The DELETE is issued directly and does not go through send, as is also the case
                // for the GET.
                resource.delete();
            }
        }.start();

    }
}
