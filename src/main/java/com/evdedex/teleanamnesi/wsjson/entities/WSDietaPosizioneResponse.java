/*
 * Gson model for one position within a course, pairing its id with the recipe it offers as a
 * WSDietaRicettaResponse.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSDietaPosizioneResponse {
	
	@SerializedName("id_posizione")
	@Expose
	private Integer idPosizione;
	@SerializedName("ricetta")
	@Expose
	private WSDietaRicettaResponse ricetta;

	public Integer getIdPosizione() {
	return idPosizione;
	}


	public void setIdPosizione(Integer idPosizione) {
	this.idPosizione = idPosizione;
	}


	public WSDietaRicettaResponse getRicetta() {
	return ricetta;
	}


	public void setRicetta(WSDietaRicettaResponse ricetta) {
	this.ricetta = ricetta;
	}
	
}
