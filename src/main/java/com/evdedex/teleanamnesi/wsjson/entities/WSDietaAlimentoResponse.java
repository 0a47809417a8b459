/*
 * Gson model for one food inside a recipe: its description, its grams and its nutrient values as
 * boxed Doubles, which stay null when their key is missing from the JSON.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WSDietaAlimentoResponse {

@SerializedName("descrizione_alimento")
@Expose
private String descrizioneAlimento;
@SerializedName("grammi")
@Expose
private Double grammi;
@SerializedName("calorie")
@Expose
private Double calorie;
@SerializedName("alcol")
@Expose
private Double alcol;
@SerializedName("proteine")
@Expose
private Double proteine;
@SerializedName("lipidi")
@Expose
private Double lipidi;
@SerializedName("glicidi")
@Expose
private Double glicidi;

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
 * DecimalFormat "##.##" keeps at most two decimals, drops trailing zeros and does not cap the
 * integer part. So 3.456 gives "3.46", 100.0 gives "100" and 1234.5 gives "1234.5"; grammi must be
 * set before the call.
 */
public String getGrammiToString() {
	NumberFormat nf = new DecimalFormat("##.##");
	return nf.format(grammi);
}

public void setGrammi(Double grammi) {
this.grammi = grammi;
}

public Double getCalorie() {
return calorie;
}

public void setCalorie(Double calorie) {
this.calorie = calorie;
}

public Double getAlcol() {
return alcol;
}

public void setAlcol(Double alcol) {
this.alcol = alcol;
}

public Double getProteine() {
return proteine;
}

public void setProteine(Double proteine) {
this.proteine = proteine;
}

public Double getLipidi() {
return lipidi;
}

public void setLipidi(Double lipidi) {
this.lipidi = lipidi;
}

public Double getGlicidi() {
return glicidi;
}

public void setGlicidi(Double glicidi) {
this.glicidi = glicidi;
}

}
