/*
 * Gson deserializer that turns a Base64 string element back into a Bitmap, the reverse of
 * BitMapSerializer.
 */
package com.evdedex.teleanamnesi.wsjson.customTypes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BitMapDeserializer implements JsonDeserializer<Bitmap> {

	 @Override
	 public Bitmap deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
	       try {
	    	   String jsonString = jsonElement.getAsString();
	           Bitmap bitmap = getBitmapFromString(jsonString);
	           return bitmap;
	         } catch (Exception ex) {
	            ex.printStackTrace();
	            return null;
	         }
	    }
	
	private Bitmap getBitmapFromString(String jsonString) {
	    byte[] decodedString = Base64.decode(jsonString, Base64.DEFAULT);
	    // BitmapFactory returns null when the bytes are not a decodable image, so callers can get
	    // null without any exception.
	    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
	    return decodedByte;
	  }

}
