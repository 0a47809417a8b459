package com.evdedex.teleanamnesi.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
		
		final static String TAG = "PropertiesUtil";
		static Properties props = null;
		static String nameFileProp = "config.properties";
		
		/**
		 * Reads config.properties from the public Downloads folder and caches it in props. Any
		 * failure returns null, but props is then left holding an empty Properties object.
		 */
		public static Properties loadProperties() {
			try {
		    	 File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				 File filePath = new File(path, nameFileProp);
                 props = new Properties();
                 // The stream is never closed.
                 InputStream inputStream = new FileInputStream(filePath);
                 props.load(inputStream);
                 return props;
			} catch (Exception e) {
		 		Log.e(TAG, "errore in lettura file di properties...." + e.getMessage());
		 		e.printStackTrace();
		 		return null;
		 	}
		}
		
		/**
		 * The cache check tests only for null, so after a failed load the empty object is returned
		 * instead of retrying.
		 */
		public static Properties getProperties() {
			if (props == null)
				return loadProperties();
			else
				return props;
			}
}
