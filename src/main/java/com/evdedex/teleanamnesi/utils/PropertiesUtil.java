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
		 * failure returns null and leaves props null, so the next call reads the file again.
		 */
		public static Properties loadProperties() {
			try {
		    	 File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				 File filePath = new File(path, nameFileProp);
                 props = new Properties();
                 InputStream inputStream = new FileInputStream(filePath);
                 props.load(inputStream);
                 inputStream.close();
                 return props;
			} catch (Exception e) {
		 		Log.e(TAG, "errore in lettura file di properties...." + e.getMessage());
		 		e.printStackTrace();
		 		props = null;
		 		return null;
		 	}
		}
		
		/**
		 * Returns the cached properties, or loads them when none are cached.
		 */
		public static Properties getProperties() {
			if (props == null)
				return loadProperties();
			else
				return props;
			}
}
