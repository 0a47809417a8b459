/*
 * Wraps the data object of a shopping-list reply. Its single json_lista_spesa member holds the
 * list groups.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSListaSpesaDataResponse {

	@SerializedName("json_lista_spesa")
	@Expose
	private WSListaSpesaJSONDataResponse jsonListaSpesa;

	public WSListaSpesaJSONDataResponse getJsonListaSpesa() {
		return jsonListaSpesa;
	}

	public void setJsonListaSpesa(WSListaSpesaJSONDataResponse jsonListaSpesa) {
		this.jsonListaSpesa = jsonListaSpesa;
	}

}
