/*
 * Fetches a nutrition token from the token web service and passes the parsed result to a
 * caller-supplied delegate. Each public method starts its own thread, gets a ClientResource under
 * the token base URI from TokenClientResource, registers a response handler and issues a GET. The
 * handler turns the JSON body into a WSNutrizToken and reports it through
 * ClientResourceCallbackEventsManager, keyed by the diet token. Any exception while reading or
 * parsing the body is reported as an error instead. One instance is shared through getInstance.
 */
package com.evdedex.teleanamnesi.wsjson.manager;

import android.content.Context;

import com.evdedex.teleanamnesi.wsjson.entities.WSNutrizToken;
import com.evdedex.teleanamnesi.wsjson.generics.JsonToObject;
import com.evdedex.teleanamnesi.wsjson.resource.TokenClientResource;

import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Uniform;
import org.restlet.data.Method;
import org.restlet.ext.json.JsonRepresentation;
import org.restlet.resource.ClientResource;

public class WSTokenManager{

	/**
	 * Created on the first getInstance call; later calls return it and ignore the context they
	 * pass.
	 */
	private static WSTokenManager instance = null;
	private Context context;

	protected WSTokenManager(Context ctx) {
		this.context = ctx;
	}

	public static WSTokenManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new WSTokenManager(ctx);
		}

		return instance;
	}

	/**
	 * Builds the path /StartNutrizToken/<tokenDieta>/<user_id>, so token abc and user 42 request
	 * <base>/StartNutrizToken/abc/42; the request goes out through
	 * ClientResourceCallbackEventsManager.send together with the delegate and token.
	 */
	public void startNutrizToken(final Object delegate, final String tokenDieta, final String user_id) {
		Thread thread = new Thread(){

            public void run(){
                ClientResource resource = TokenClientResource.getInstance(context).getResource(String.format("/StartNutrizToken/%s/%s", tokenDieta, user_id));

                resource.setOnResponse(new Uniform() {
                    public void handle(Request request, Response response) {
                        try {
                            JsonRepresentation jr = new JsonRepresentation(response.getEntity());
                            JsonToObject<WSNutrizToken> j2o = new JsonToObject<WSNutrizToken>(WSNutrizToken.class);
                            WSNutrizToken nutrizToken = j2o.getObjectFromJSONString(jr.getJsonObject().toString());
                            // Stores the diet token that was sent on the parsed result;
                            // getNutrizToken does not do this.
                            nutrizToken.setTokenInput(tokenDieta);
                            ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, tokenDieta, nutrizToken);

                        } catch (Exception e) {
                            ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, tokenDieta, e);
                        }
                    }
                });

                ClientResourceCallbackEventsManager.send(resource, Method.GET, null, delegate, tokenDieta);
            }
        };
        thread.start();
	}

    /**
     * Requests <base>/<tokenDieta> and calls resource.get() directly rather than going through
     * ClientResourceCallbackEventsManager.send.
     */
    public void getNutrizToken(final Object delegate, final String tokenDieta) {
        Thread thread = new Thread(){

            public void run(){
                ClientResource resource = TokenClientResource.getInstance(context).getResource(String.format("/%s", tokenDieta));

                resource.setOnResponse(new Uniform() {
                    public void handle(Request request, Response response) {
                        try {
                            JsonRepresentation jr = new JsonRepresentation(response.getEntity());
                            JsonToObject<WSNutrizToken> j2o = new JsonToObject<WSNutrizToken>(WSNutrizToken.class);
                            WSNutrizToken nutrizToken = j2o.getObjectFromJSONString(jr.getJsonObject().toString());
                            ClientResourceCallbackEventsManager.onClientResourceCallback_Success(delegate, tokenDieta, nutrizToken);

                        } catch (Exception e) {
                            ClientResourceCallbackEventsManager.onClientResourceCallback_Error(delegate, tokenDieta,  e);
                        }
                    }
                });

                resource.get();
            }
        };
        thread.start();
    }
}
