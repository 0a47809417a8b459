/*
 * Holds the lista_spesa array. The full path from a reply is WSListaSpesaResponse, data,
 * json_lista_spesa, lista_spesa, spesa_giornaliera, alimenti.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WSListaSpesaJSONDataResponse {

	@SerializedName("lista_spesa")
	@Expose
	private List<WSListaSpesaItemResponse> listaSpesa = null;

	public List<WSListaSpesaItemResponse> getListaSpesa() {
		return listaSpesa;
	}

	public void setListaSpesa(List<WSListaSpesaItemResponse> listaSpesa) {
		this.listaSpesa = listaSpesa;
	}

}
