/*
 * One entry of a shopping-list group: a day number, a day-range label and the foods for it.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WSSpesaGiornalieraResponse {

	@SerializedName("num_giorno")
	@Expose
	private Integer numGiorno;

	@SerializedName("range_giorni")
	@Expose
	private String rangeGiorni;

	/**
	 * Stays null when the JSON has no alimenti member. Each element carries grams and a
	 * description.
	 */
	@SerializedName("alimenti")
	@Expose
	private List<WSListaSpesaAlimentoResponse> alimenti = null;

	public Integer getNumGiorno() {
		return numGiorno;
	}

	public void setNumGiorno(Integer numGiorno) {
		this.numGiorno = numGiorno;
	}

	public String getRangeGiorni() {
		return rangeGiorni;
	}

	public void setRangeGiorni(String rangeGiorni) {
		this.rangeGiorni = rangeGiorni;
	}

	public List<WSListaSpesaAlimentoResponse> getAlimenti() {
		return alimenti;
	}

	public void setAlimenti(List<WSListaSpesaAlimentoResponse> alimenti) {
		this.alimenti = alimenti;
	}

}
