/*
 * Describes one group of the shopping list: its num_group_giorni count and its spesa_giornaliera
 * entries, each holding the foods for a day or a range of days.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WSListaSpesaItemResponse {

	@SerializedName("num_group_giorni")
	@Expose
	private Integer numGroupGiorni;
	/**
	 * Gson does not touch this field when the JSON has no spesa_giornaliera member, so it stays
	 * null and callers must check before iterating.
	 */
	@SerializedName("spesa_giornaliera")
	@Expose
	private List<WSSpesaGiornalieraResponse> spesaGiornaliera = null;

	public Integer getNumGroupGiorni() {
		return numGroupGiorni;
	}

	public void setNumGroupGiorni(Integer numGroupGiorni) {
		this.numGroupGiorni = numGroupGiorni;
	}

	public List<WSSpesaGiornalieraResponse> getSpesaGiornaliera() {
		return spesaGiornaliera;
	}

	public void setSpesaGiornaliera(List<WSSpesaGiornalieraResponse> spesaGiornaliera) {
		this.spesaGiornaliera = spesaGiornaliera;
	}

}
