/*
 * Gson wrapper for the "data" object of a diet reply; its only content is the json_dieta object
 * that holds the diet itself.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSDietaDataResponse {

	@SerializedName("json_dieta")
	@Expose
	private WSDietaJSONDataResponse jsonDieta;
	
	public WSDietaJSONDataResponse getJsonDieta() {
	return jsonDieta;
	}
	
	
	public void setJsonDieta(WSDietaJSONDataResponse jsonDieta) {
	this.jsonDieta = jsonDieta;
	}
	
}
