/*
 * Gson model for a recipe: its description, its quantity in grams and its foods, plus an
 * alternativaSelected flag that is kept only on the device.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class WSDietaRicettaResponse {
	
@SerializedName("descrizione_ricetta")
@Expose
private String descrizioneRicetta;
@SerializedName("quantita")
@Expose
private Double quantita;
@SerializedName("alimento")
@Expose
private List<WSDietaAlimentoResponse> alimento = null;

private boolean alternativaSelected;


public boolean isAlternativaSelected() {
return alternativaSelected;
}


public void setAlternativaSelected(boolean alternativaSelected) {
this.alternativaSelected = alternativaSelected;
}


public String getDescrizioneRicetta() {
return descrizioneRicetta;
}

public void setDescrizioneRicetta(String descrizioneRicetta) {
this.descrizioneRicetta = descrizioneRicetta;
}

public Double getQuantita() {
return quantita;
}

/**
 * Uses "##.##" with a " g" suffix, so 80.25 gives "80.25 g" and 120.0 gives "120 g"; quantita must
 * be set before the call.
 */
public String getQuantitaToString() {
	NumberFormat nf = new DecimalFormat("##.##");
	return nf.format(quantita) + " g";
}

public void setQuantita(Double quantita) {
this.quantita = quantita;
}

public List<WSDietaAlimentoResponse> getAlimento() {
return alimento;
}

public void setAlimento(List<WSDietaAlimentoResponse> alimento) {
this.alimento = alimento;
}
@Override
public String toString(){
	return descrizioneRicetta;
}
}
