/*
 * Gson model for one meal within a day: its id, its description and its courses, each a
 * WSDietaPortataResponse. The course list starts null and stays null when the JSON has no
 * "portata" key.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WSDietaPastoResponse {
	
	@SerializedName("id_pasto")
	@Expose
	private Integer idPasto;
	@SerializedName("descrizione_pasto")
	@Expose
	private String descrizionePasto;
	@SerializedName("portata")
	@Expose
	private List<WSDietaPortataResponse> portata = null;
	
	public Integer getIdPasto() {
	return idPasto;
	}

	public void setIdPasto(Integer idPasto) {
	this.idPasto = idPasto;
	}

	public String getDescrizionePasto() {
	return descrizionePasto;
	}

	public void setDescrizionePasto(String descrizionePasto) {
	this.descrizionePasto = descrizionePasto;
	}

	public List<WSDietaPortataResponse> getPortata() {
	return portata;
	}

	public void setPortata(List<WSDietaPortataResponse> portata) {
	this.portata = portata;
	}
	
}
