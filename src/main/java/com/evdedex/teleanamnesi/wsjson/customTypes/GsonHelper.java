package com.evdedex.teleanamnesi.wsjson.customTypes;

import android.graphics.Bitmap;

import com.evdedex.teleanamnesi.wsjson.entities.WSDietaListaSpesaResponse;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson of the app's own caches and extras. Fields without @Expose are kept, so client state
 * such as alternativaSelected and selected survives a save and a read; the listener of a
 * shopping-list item, which points at a screen, is left out.
 */
public class GsonHelper {

    public Gson getGson() {
        // A new Gson on each call. No date format is set, so dates use Gson's default form.
        return new GsonBuilder()
                .registerTypeAdapter(Bitmap.class, new BitMapSerializer())
                .registerTypeAdapter(Bitmap.class, new BitMapDeserializer())
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Compared with ==, so only fields declared with exactly this type are
                        // dropped, not subtypes or supertypes.
                        return f.getDeclaredClass() == WSDietaListaSpesaResponse.OnUpdateListener.class;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole class is left out, only fields of that one type.
                        return false;
                    }
                })
                .create();
    }
}
