package com.evdedex.teleanamnesi.wsjson.generics;

import android.graphics.Bitmap;

import com.evdedex.teleanamnesi.wsjson.customTypes.BitMapSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds the JSON body of a web service request. Dates are written as ISO-8601 in the device time
 * zone, for example "2024-01-05T01:00:00+0100", and a photo as Base64 JPEG.
 */
public class ObjectToJson<T> {

    private Class<T> type;

    public ObjectToJson(Class<T> type) {
        this.type = type;
    }

    public String getObjectToJSONString(T object) {
        // The pattern has no milliseconds, so they are dropped; Z writes the offset without a
        // colon.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(Bitmap.class, new BitMapSerializer()).create();
        // Serialized as the declared type, so fields that only a subclass adds are left out.
        return gson.toJson(object, type);
    }
}
