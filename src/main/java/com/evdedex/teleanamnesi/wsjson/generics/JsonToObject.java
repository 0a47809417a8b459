package com.evdedex.teleanamnesi.wsjson.generics;

import com.google.gson.Gson;

/**
 * Turns the JSON text of a web service reply into an object of the given class. Dates are read in
 * Gson's default form or as ISO-8601.
 */
public class JsonToObject<T> {

    private Class<T> type;

    public JsonToObject(Class<T> type) {
        this.type = type;
    }

    public T getObjectFromJSONString(String json) {
        return new Gson().fromJson(json, type);
    }
}
