package com.evdedex.teleanamnesi.wsjson.manager;

/**
 * Receives the result of an asynchronous web service call; delegate and params are handed back as
 * they were passed in.
 */
public interface IClientResourceCallback {

    void ClientResourceCallback_Success(Object delegate, Object params, Object data);

    void ClientResourceCallback_Error(Object delegate, Object params, Exception e);
}
