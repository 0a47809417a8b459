package com.evdedex.teleanamnesi.adapter;

/**
 * One row of an event list: an event of the day (evento true, id = its position in the day's
 * list) or a suggestion (evento false, id = eventi.idevento).
 */
public class EventoMessage {

	/**
	 * Read together with evento: a list position for an event, a table id for a suggestion.
	 */
	private int id;
	private String message;
	/**
	 * Shown as given; nothing here parses it.
	 */
	private String date;
	private boolean evento;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isEvento() {
		return evento;
	}

	public void setEvento(boolean evento) {
		this.evento = evento;
	}
}
