/*
 * Declares adding, reading, updating and removing a definition record, and listing locales.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.List;

public interface DefinizioniDAO {
	void addDefinizione(DefinizioniDTO definizioniDTO);
	DefinizioniDTO getDefinizione(int iddefinizione);
	List<String> listLocale();
	void updateDefinizione(DefinizioniDTO definizioniDTO);
	void removeDefinizioni(DefinizioniDTO definizioniDTO);
}
