/*
 * Gson serializer that writes a Bitmap as a JSON string holding Base64-encoded JPEG bytes, which
 * BitMapDeserializer reads back.
 */
package com.evdedex.teleanamnesi.wsjson.customTypes;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

public class BitMapSerializer implements JsonSerializer<Bitmap> {


    public BitMapSerializer(){
    	
    	}

    @Override
    public JsonElement serialize(Bitmap src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(getStringFromBitmap(src));
    }

    private String getStringFromBitmap(Bitmap bitmapPicture) {
  	   // Quality 50 trades detail for size, and JPEG keeps no transparency, so a round trip
  	   // through the two adapters loses image data.
  	   final int COMPRESSION_QUALITY = 50;
  	   String encodedImage;
  	   ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
  	   bitmapPicture.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY,
  	   byteArrayBitmapStream);
  	   byte[] b = byteArrayBitmapStream.toByteArray();
  	   // DEFAULT mode wraps the output with line breaks; BitMapDeserializer decodes with the same
  	   // flag, so it accepts them.
  	   encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
  	   return encodedImage;
  	}

}
