package com.evdedex.teleanamnesi.database.dao;

/**
 * One row of eventi; fonte 1 is a preloaded suggestion, 2 an event the user wrote.
 */
public class EventiDTO {

	private int idEvento;
	private String descrizione;
	/**
	 * Holds 1 or 2 as described above; it is 0 until set, which is neither.
	 */
	private int fonte;

	public int getIdEvento() {
		return idEvento;
	}

	public void setIdEvento(int idEvento) {
		this.idEvento = idEvento;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public void setFonte(int fonte) {
		this.fonte = fonte;
	}
}
