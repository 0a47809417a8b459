package com.evdedex.teleanamnesi.wsjson.customTypes;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson of the app's own caches and extras. Fields without @Expose are kept, so client state
 * such as alternativaSelected and selected survives a save and a read.
 */
public class GsonHelper {

    public Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Bitmap.class, new BitMapSerializer())
                .registerTypeAdapter(Bitmap.class, new BitMapDeserializer())
                .create();
    }
}
