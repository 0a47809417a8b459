/*
 * Shopping list entry from the diet reply: a food name with its grams, plus a selected flag and a
 * listener for the screen that shows the list. The selection setters change the flag first and
 * then call the listener, so the callback already sees the new state.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WSDietaListaSpesaResponse {
	
public interface OnUpdateListener{
	void onUpdate(WSDietaListaSpesaResponse item, int position);
}

@SerializedName("descrizione_alimento")
@Expose
private String descrizioneAlimento;
@SerializedName("grammi")
@Expose
private Double grammi;

private boolean selected;

private OnUpdateListener listener;

public void setListener(OnUpdateListener listener) {
this.listener = listener;
}

public boolean isSelected(){
return this.selected;
}

/**
 * Without a position, the listener receives -1 as position; if no listener is set, only the flag
 * changes.
 */
public void setSelected(boolean selected){
this.selected = selected;
if(listener != null) {
listener.onUpdate(this, -1);
}
}

public void setSelected(boolean selected, int position){
this.selected = selected;
if(listener != null) {
listener.onUpdate(this, position);
}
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
 * Uses the same "##.##" format with a " g" suffix, so 250.0 gives "250 g".
 */
public String getGrammiToString() {
	NumberFormat nf = new DecimalFormat("##.##");
	return nf.format(grammi) + " g";
}

public void setGrammi(Double grammi) {
this.grammi = grammi;
}

}
