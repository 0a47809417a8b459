package com.evdedex.teleanamnesi.wsjson.manager;

import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Uniform;
import org.restlet.data.Method;
import org.restlet.representation.Representation;
import org.restlet.resource.ClientResource;

/**
 * Hands the result of a web service call to its delegate, which is an IClientResourceCallback.
 * Runs on the thread of the caller, so the delegate moves to the UI thread itself if it needs to.
 */
public class ClientResourceCallbackEventsManager {

    /**
     * Both methods throw ClassCastException when the delegate is not an IClientResourceCallback.
     */
    public static void onClientResourceCallback_Success(Object delegate, Object params, Object data) {
        ((IClientResourceCallback) delegate).ClientResourceCallback_Success(params, data);
    }

    public static void onClientResourceCallback_Error(Object delegate, Object params, Exception e) {
        ((IClientResourceCallback) delegate).ClientResourceCallback_Error(params, e);
    }

    /**
     * Makes the call, which answers through the resource's onResponse before it returns. Restlet
     * calls no onResponse when the server can't be reached: that goes to the error callback too.
     */
    public static void send(ClientResource resource, Method method, Representation entity, Object delegate, Object params) {
        final Uniform onResponse = resource.getOnResponse();
        // An array, because the anonymous class below can only capture an effectively final local
        // but must still set the flag.
        final boolean[] answered = {false};
        resource.setOnResponse(new Uniform() {
            @Override
            public void handle(Request request, Response response) {
                // Set before forwarding, so a handler that throws still counts as an answer.
                answered[0] = true;
                onResponse.handle(request, response);
            }
        });
        if (Method.GET.equals(method)) {
            resource.get();
        } else if (Method.PUT.equals(method)) {
            resource.put(entity);
        } else {
            // Any other method, DELETE included, is sent as POST.
            resource.post(entity);
        }
        // If the call throws, this check is skipped and the exception reaches the caller.
        if (!answered[0]) {
            onClientResourceCallback_Error(delegate, params, new Exception("no response"));
        }
    }
}
