/*
 * Plain holder for a diet token exchange: token, user id, request result, and start and end dates
 * under snake_case JSON names, plus a tokenInput value kept alongside them.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WSNutrizToken {

	@SerializedName("token_dieta")
	String tokenDieta;

	@SerializedName("user_id")
	String user_id;

	@SerializedName("ris_richiesta")
	int risRichiesta;

	/**
	 * Both dates are written and read in the date format of the Gson instance in use.
	 */
	@SerializedName("data_inizio")
	Date dataInizio;

	@SerializedName("data_fine")
	Date dataFine;

	private String tokenInput;

	public String getTokenInput() {
		return tokenInput;
	}

	public void setTokenInput(String tokenInput) {
		this.tokenInput = tokenInput;
	}

	public String getTokenDieta() {
		return tokenDieta;
	}

	public void setTokenDieta(String tokenDieta) {
		this.tokenDieta = tokenDieta;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getRisRichiesta() {
		return risRichiesta;
	}

	public void setRisRichiesta(int risRichiesta) {
		this.risRichiesta = risRichiesta;
	}

	public Date getDataInizio() {
		return dataInizio;
	}

	public void setDataInizio(Date dataInizio) {
		this.dataInizio = dataInizio;
	}

	public Date getDataFine() {
		return dataFine;
	}

	public void setDataFine(Date dataFine) {
		this.dataFine = dataFine;
	}

}
