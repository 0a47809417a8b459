package com.evdedex.teleanamnesi.database.dao;

import java.util.Date;

/**
 * One row of inviodieta, the send state of a day. stato: 0 pending, 2 sending, 1 sent, 3 error.
 * tipo: 0 first send, 1 update; a new record asks for 2, which saveInvioDieta stores as an update
 * once the day has been sent. stato_inserimento 1 marks a day sent definitively.
 */
public class InvioDietaDTO {

	private Date giorno;
	/**
	 * A new record starts pending, 0.
	 */
	private int stato = 0;
	private int tipo = 2;
	/**
	 * No note until one is set: null, not an empty string.
	 */
	private String note = null;
	/**
	 * Stays 0 until the day is sent definitively, when it becomes 1.
	 */
	private int stato_inserimento = 0;

	public Date getGiorno() {
		return giorno;
	}

	public void setGiorno(Date giorno) {
		this.giorno = giorno;
	}

	public int getStato() {
		return stato;
	}

	public void setStato(int stato) {
		this.stato = stato;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getStato_inserimento() {
		return stato_inserimento;
	}

	public void setStato_inserimento(int stato_inserimento) {
		this.stato_inserimento = stato_inserimento;
	}
}
