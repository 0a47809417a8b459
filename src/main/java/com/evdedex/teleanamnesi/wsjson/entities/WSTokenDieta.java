/*
 * Request body for sending one day's diet diary. The constructor copies the note, day and entry
 * state from an InvioDietaDTO, then builds a WSEventi from each DietaEventiDTO and a WSDieta from
 * each DietaDTO, keeping list order. The token and user id come from the caller. The context goes
 * to every child, but this object's copy is transient and never reaches the JSON.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDTO;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class WSTokenDieta {

	@SerializedName("token_dieta")
	private String tokenDieta;

	private transient Context context;

	@SerializedName("user_id")
	private String user_id;

	/**
	 * The constructor leaves this at 0; only setRisRichiesta changes it.
	 */
	@SerializedName("ris_richiesta")
	private int risRichiesta;

	@SerializedName("note")
	private String note;

	@SerializedName("stato")
	private int stato;

	@SerializedName("giorno")
	private Date giorno;

	@SerializedName("eventi")
	private WSEventi[] eventi;

	@SerializedName("diario_giornaliero")
	private WSDieta[] diario_giornaliero;

	/**
	 * invioDietaDTO must not be null. Either list may be null or empty.
	 */
	public WSTokenDieta(Context context, InvioDietaDTO invioDietaDTO, List<DietaDTO> dieteDTO, List<DietaEventiDTO> dieteEventiDTO, String tokenDieta, String user_id) {

		super();
		WSDieta wsDieta;
		WSEventi wsEventi;

		this.context=context;
		this.tokenDieta=tokenDieta;
		this.user_id=user_id;
		this.note = StringUtil.convertNullToEmptyString(invioDietaDTO.getNote());
		this.giorno = invioDietaDTO.getGiorno();
		this.stato = invioDietaDTO.getStato_inserimento();

		            /* INIZIO - aggiunta array eventi */

		if (dieteEventiDTO != null && dieteEventiDTO.size() > 0) {
			WSEventi[] wsEventiArray =  new WSEventi[dieteEventiDTO.size()];

			for (int i=0; i< dieteEventiDTO.size(); i++) {
				wsEventi = new WSEventi(context,dieteEventiDTO.get(i));
				wsEventiArray[i]= wsEventi;
			}

			this.eventi = wsEventiArray;
		} else {
			this.eventi = new WSEventi[0];
		}

		/* FINE - aggiunta array eventi */


		/* INIZIO - aggiunta array diario_giornaliero */

		if (dieteDTO != null && dieteDTO.size() > 0) {
			WSDieta[] wsDietaArray =  new WSDieta[dieteDTO.size()];

			for (int i=0; i< dieteDTO.size(); i++) {
				wsDieta = new WSDieta(context,dieteDTO.get(i));
				wsDietaArray[i]= wsDieta;
			}

			this.diario_giornaliero = wsDietaArray;

		} else {
			this.diario_giornaliero = new WSDieta[0];
		}
		/* FINE - aggiunta array diario_giornaliero */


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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getStato() {
		return stato;
	}

	public void setStato(int stato) {
		this.stato = stato;
	}

	public Date getGiorno() {
		return giorno;
	}

	public void setGiorno(Date giorno) {
		this.giorno = giorno;
	}

	public WSEventi[] getEventi() {
		return eventi;
	}

	public void setEventi(WSEventi[] eventi) {
		this.eventi = eventi;
	}

	public WSDieta[] getDiario_giornaliero() {
		return diario_giornaliero;
	}

	public int getRisRichiesta() {
		return risRichiesta;
	}

	public void setRisRichiesta(int risRichiesta) {
		this.risRichiesta = risRichiesta;
	}

	public void setDiario_giornaliero(WSDieta[] diario_giornaliero) {
		this.diario_giornaliero = diario_giornaliero;
	}
}
