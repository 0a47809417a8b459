/*
 * Gson model for one day of the diet: its id, its description, that day's shopping list and its
 * meals as WSDietaPastoResponse entries. Both lists start null and stay null when their key is
 * absent, so callers must check them before iterating.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WSDietaGiornoResponse {
	

	@SerializedName("id_giorno")
	@Expose
	private Integer idGiorno;
	@SerializedName("descrizione_giorno")
	@Expose
	private String descrizioneGiorno;
	/**
	 * Besides name and grams, these items carry the selection state used by the list screen.
	 */
	@SerializedName("lista_spesa")
	@Expose
	private List<WSDietaListaSpesaResponse> listaSpesa = null;
	@SerializedName("pasto")
	@Expose
	private List<WSDietaPastoResponse> pasto = null;
	
	public Integer getIdGiorno() {
	return idGiorno;
	}


	public void setIdGiorno(Integer idGiorno) {
	this.idGiorno = idGiorno;
	}


	public String getDescrizioneGiorno() {
	return descrizioneGiorno;
	}


	public void setDescrizioneGiorno(String descrizioneGiorno) {
	this.descrizioneGiorno = descrizioneGiorno;
	}


	public List<WSDietaListaSpesaResponse> getListaSpesa() {
	return listaSpesa;
	}


	public void setListaSpesa(List<WSDietaListaSpesaResponse> listaSpesa) {
	this.listaSpesa = listaSpesa;
	}


	public List<WSDietaPastoResponse> getPasto() {
	return pasto;
	}


	public void setPasto(List<WSDietaPastoResponse> pasto) {
	this.pasto = pasto;
	}
	
}
