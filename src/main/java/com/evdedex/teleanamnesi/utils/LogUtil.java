/*
 * Sends messages to the Android log at a level chosen by a one-letter code, and starts or clears
 * logcat captures filtered to one tag. writeLog picks the Log method from the code. exportLog
 * first makes sure a folder exists under the public Downloads directory through createDir, then
 * starts logcat writing into a timestamped file in that folder. resetLog runs logcat's clear
 * command with the same filter format.
 */
package com.evdedex.teleanamnesi.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class LogUtil {
	
	public static final String VERBOSE = "V";
    public static final String DEBUG = "D";
    public static final String INFO = "I";
    public static final String WARNING = "W";
    public static final String ERROR = "E";
    public static final String FATAL = "F";
    public static final String SILENT = "S";
    
    public static final String DIRECTORY_LOG = "LogDriveSafeDir";
    
    /**
     * Any code other than the six handled ones, SILENT included, falls through to the verbose
     * branch. priority must not be null, because equals is called on it.
     */
    public static void writeLog(String TAG,String priority, String msg){
		if(priority.equals(VERBOSE))
			Log.v(TAG, msg);
		else if(priority.equals(DEBUG))
			Log.d(TAG, msg);
		else if(priority.equals(INFO))
			Log.i(TAG, msg);
		else if(priority.equals(WARNING))
			Log.w(TAG, msg);
		else if(priority.equals(ERROR))
			Log.e(TAG, msg);
		else if(priority.equals(FATAL))
			Log.wtf(TAG, msg);
		else Log.v(TAG, msg);
	}
    
    private static boolean createDir(){
    	//creo la directory su external storage
    	File backStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DIRECTORY_LOG);
		return(backStorageDir.exists() || backStorageDir.mkdirs());
    }
    
    public static boolean exportLog(String TAG,String priority, int idDevice){
    	
    	// The filter spec keeps TAG at the given level and above, while "*:S" silences every other
    	// tag; for TAG "App" and priority "D" it gives "App:D  *:S".
    	String tag_priority = TAG + ":" + priority + "  *:S";

		if(createDir()){
			//creo il nome del file
			String nome_file = "logcat_"+TAG+"_"+priority+"_"+String.valueOf(idDevice)+"_"+StringUtil.format_data_ora_path_2.format(new Date(System.currentTimeMillis()))+".txt";
			
			String pathfile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+DIRECTORY_LOG+"/"+nome_file;
		
			try {
				//esecuzione comando logcat
				String cmd = "logcat -f "+pathfile+" -r 1024 -v time "+tag_priority;
				// exec returns as soon as the process starts, so true means logcat was launched,
				// not that anything was written yet.
				Runtime.getRuntime().exec(cmd);
				return true;  
			} catch (IOException e) {
				e.printStackTrace();            
			}
			
		}
		
		// Reached when the folder can't be created or exec throws.
		return false;
	}
    
    
    public static void resetLog(String TAG,String priority){
    	
    	String tag_priority = TAG + ":" + priority + "  *:S";
    	
    	try {
    		//esecuzione comando logcat
    		String cmd[] = new String[]{"logcat", "-c", tag_priority};
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    }

}
