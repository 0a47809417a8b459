/*
 * Declares adding, removing, listing, updating and lookup by id of EventiDTO records;
 * DietaEventiImpl uses getEvento to rebuild events.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.List;

public interface EventiDAO {
	public void addEvento(EventiDTO evento);
	public void removeEvento(EventiDTO evento);
	public List<EventiDTO> listaEventi();
	public EventiDTO getEvento(int idEvento);
	public void updateEvento(EventiDTO evento);
}
