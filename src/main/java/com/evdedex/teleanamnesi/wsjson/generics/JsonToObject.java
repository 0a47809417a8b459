package com.evdedex.teleanamnesi.wsjson.generics;

import android.graphics.Bitmap;

import com.evdedex.teleanamnesi.wsjson.customTypes.BitMapDeserializer;
import com.google.gson.GsonBuilder;

/**
 * Turns the JSON text of a web service reply into an object of the given class. Dates are read in
 * Gson's default form or as ISO-8601, a photo from Base64.
 */
public class JsonToObject<T> {

    private Class<T> type;

    public JsonToObject(Class<T> type) {
        this.type = type;
    }

    public T getObjectFromJSONString(String json) {
        // Only the Bitmap deserializer is needed to read. A null or empty string gives null, and
        // malformed text throws JsonSyntaxException.
        return new GsonBuilder().registerTypeAdapter(Bitmap.class, new BitMapDeserializer()).create()
                .fromJson(json, type);
    }
}
