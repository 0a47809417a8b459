/*
 * Holds one food line of a shopping list read from JSON (grams and description), plus a local
 * selected flag.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WSListaSpesaAlimentoResponse {

	@SerializedName("grammi")
	@Expose
	private Double grammi;

	@SerializedName("descrizione_alimento")
	@Expose
	private String descrizioneAlimento;

	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getDescrizioneAlimento() {
		return descrizioneAlimento;
	}

	public void setDescrizioneAlimento(String descrizioneAlimento) {
		this.descrizioneAlimento = descrizioneAlimento;
	}

	public Double getGrammi() {
		return grammi;
	}

	/**
	 * Formats with at most two decimals and no forced digits, so 150.0 gives "150 g", 12.5 gives
	 * "12.5 g" and 0.5 gives ".5 g". grammi must not be null here.
	 */
	public String getGrammiToString() {
		NumberFormat nf = new DecimalFormat("##.##");
		return nf.format(this.grammi) + " g";
	}

	public void setGrammi(Double grammi) {
		this.grammi = grammi;
	}

}
