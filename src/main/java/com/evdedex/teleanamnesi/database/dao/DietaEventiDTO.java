/*
 * Carries one diet event row: the EventiDTO it refers to, its date and an integer stato.
 * DietaEventiImpl stores the date as epoch seconds and rebuilds the event from its id.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.Date;

public class DietaEventiDTO {

	private EventiDTO evento;
	private Date dataEvento;
	private int stato;
	
	public int getStato() {
		return stato;
	}
	public void setStato(int stato) {
		this.stato = stato;
	}
	public Date getDataEvento() {
		return dataEvento;
	}
	public void setDataEvento(Date dataEvento) {
		this.dataEvento = dataEvento;
	}
	public EventiDTO getEvento() {
		return evento;
	}
	public void setEvento(EventiDTO evento) {
		this.evento = evento;
	}
}
