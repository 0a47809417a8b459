/*
 * Gson model for a course: its id and the positions that can fill it, each position wrapping one
 * recipe.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WSDietaPortataResponse {
	

@SerializedName("id_portata")
@Expose
private Integer idPortata;
@SerializedName("posizione")
@Expose
private List<WSDietaPosizioneResponse> posizione = null;

/**
 * Carries no JSON annotation and holds the position chosen on the device; it stays -1 until
 * setIdPosizioneScelta records a choice.
 */
private Integer idPosizioneScelta = -1;

public Integer getIdPosizioneScelta() {
return idPosizioneScelta;
}


public void setIdPosizioneScelta(Integer idPosizioneScelta) {
this.idPosizioneScelta = idPosizioneScelta;
}


public Integer getIdPortata() {
return idPortata;
}


public void setIdPortata(Integer idPortata) {
this.idPortata = idPortata;
}


public List<WSDietaPosizioneResponse> getPosizione() {
return posizione;
}


public void setPosizione(List<WSDietaPosizioneResponse> posizione) {
this.posizione = posizione;
}

	
}
