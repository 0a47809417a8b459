package com.evdedex.teleanamnesi.wsjson.manager;

/**
 * Receives the result of an asynchronous web service call; params is handed back as it was passed
 * in.
 */
public interface IClientResourceCallback {

    void ClientResourceCallback_Success(Object params, Object data);

    void ClientResourceCallback_Error(Object params, Exception e);
}
