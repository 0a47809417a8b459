/*
 * Declares the reads, inserts, deletes, stato updates, listings and full clearing of diet event
 * rows; DietaEventiImpl implements it, keying rows on event id and date.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.Date;
import java.util.List;

public interface DietaEventiDAO {
	public DietaEventiDTO getDietaEvento(DietaEventiDTO dietaEvento);
	public void removeDietaEvento(DietaEventiDTO dietaEvento) ;
	public void addDietaEvento(DietaEventiDTO dietaEvento);
	public void setStatoDietaEvento(DietaEventiDTO dietaEvento);
	public List<DietaEventiDTO> listDietaEventiAll();
	public List<DietaEventiDTO> listDietaEventiNelGiorno(Date giorno);
	public void deleteDietaEventi() ;
}
