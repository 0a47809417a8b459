/*
 * Holds shared date patterns and two small string helpers; LogUtil uses format_data_ora_path_2 to
 * stamp its log file names.
 */
package com.evdedex.teleanamnesi.utils;

import java.text.SimpleDateFormat;

public class StringUtil {
	
	private static final String SPACER = "   ";
	
	public static SimpleDateFormat format_data_ora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat format_data_ora_path = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Gives digits with a single underscore between date and time, so the result fits in file
	 * names and sorts by time.
	 */
	public static SimpleDateFormat format_data_ora_path_2 = new SimpleDateFormat("yyyyMMdd_HHmmss");
	public static SimpleDateFormat format_data = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat format_ora_minuti = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat format_ora_minuti_secondi = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * Each element becomes three spaces, its text and a CRLF. An empty array gives "", and two
	 * frames a and b give "   a\r\n   b\r\n".
	 */
	public static String arrayToString(StackTraceElement[] data){
		String result = "";
		for(int i=0;i<data.length; i++){
			result += SPACER + data[i] + "\r\n";
		}
		return result;
	}
	
	public static String convertNullToEmptyString(String word){
		
		return word != null ? word : "";
		
	}	

}
