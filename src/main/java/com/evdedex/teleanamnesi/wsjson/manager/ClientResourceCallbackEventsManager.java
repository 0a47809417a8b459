package com.evdedex.teleanamnesi.wsjson.manager;

/**
 * Hands the result of a web service call to its delegate, which is an IClientResourceCallback.
 * Runs on the thread of the caller, so the delegate moves to the UI thread itself if it needs to.
 */
public class ClientResourceCallbackEventsManager {

    public static void onClientResourceCallback_Success(Object delegate, Object params, Object data) {
        ((IClientResourceCallback) delegate).ClientResourceCallback_Success(params, data);
    }

    public static void onClientResourceCallback_Error(Object delegate, Object params, Exception e) {
        ((IClientResourceCallback) delegate).ClientResourceCallback_Error(params, e);
    }
}
