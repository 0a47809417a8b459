/*
 * Carries one diet event between a DietaEventiDTO and its JSON form. The constructor copies the
 * event's description, id and date, and convertToDietaEventiDTO goes the other way by loading the
 * event from the local database by its id.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDTO;
import com.evdedex.teleanamnesi.utils.StringUtil;

import java.util.Date;

public class WSEventi {

	/**
	 * Transient, so Gson neither writes nor reads it. An instance built by Gson has a null context
	 * until setContext is called.
	 */
	private transient Context context;

	@SerializedName("descrizione")
	private String descrizione;

	@SerializedName("id")
	private int id_evento;

	@SerializedName("data")
	private Date data_evento;

	public WSEventi(Context context, DietaEventiDTO wsDietaEventiDTO) {

		this.context= context;
		this.descrizione = StringUtil.convertNullToEmptyString(wsDietaEventiDTO.getEvento().getDescrizione());
		this.id_evento = wsDietaEventiDTO.getEvento().getIdEvento();
		this.data_evento =  wsDietaEventiDTO.getDataEvento();

	}


	/**
	 * Keeps only the date and the id. The description from the JSON is dropped and the event is
	 * read again from the local store, so context must be set before this call.
	 */
	public DietaEventiDTO convertToDietaEventiDTO() {

		DietaEventiDTO dietaEventiDTO = new DietaEventiDTO();
		dietaEventiDTO.setDataEvento(this.data_evento);
		dietaEventiDTO.setEvento(SQLiteDAOFactory.getEventiDAO(context).getEvento(this.id_evento));

		return dietaEventiDTO;

	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context= context;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public int getId_evento() {
		return id_evento;
	}

	public void setId_evento(int id_evento) {
		this.id_evento = id_evento;
	}

	public Date getData_evento() {
		return data_evento;
	}

	public void setData_evento(Date data_evento) {
		this.data_evento = data_evento;
	}

}
