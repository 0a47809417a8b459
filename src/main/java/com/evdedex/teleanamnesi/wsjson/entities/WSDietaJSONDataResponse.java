/*
 * Gson model for the diet itself, the value of json_dieta: its id, its description and its list of
 * days. The day list is null, not empty, when the reply has no "giorno" key, so it must be checked
 * before use.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WSDietaJSONDataResponse {
	
	
	@SerializedName("id_dieta")
	@Expose
	private Integer idDieta;
	@SerializedName("descrizione_dieta")
	@Expose
	private String descrizioneDieta;
	@SerializedName("giorno")
	@Expose
	private List<WSDietaGiornoResponse> giorno = null;

	public Integer getIdDieta() {
	return idDieta;
	}

	public void setIdDieta(Integer idDieta) {
	this.idDieta = idDieta;
	}

	public String getDescrizioneDieta() {
	return descrizioneDieta;
	}

	public void setDescrizioneDieta(String descrizioneDieta) {
	this.descrizioneDieta = descrizioneDieta;
	}

	public List<WSDietaGiornoResponse> getGiorno() {
	return giorno;
	}

	public void setGiorno(List<WSDietaGiornoResponse> giorno) {
	this.giorno = giorno;
	}

}
