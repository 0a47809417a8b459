/*
 * Declares storage for InvioDietaDTO records looked up by date, with calls to change their state
 * and lock, delete them, and gather them over a date range into a map with string keys.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface InvioDietaDAO {
	HashMap<String, InvioDietaDTO> listaDateInvioEventiFrom(Date dataInizio,
			Date dateFine);

	void saveInvioDieta(InvioDietaDTO invioDieta);

	InvioDietaDTO getInvioDieta(Date dataInvio);

	void updateStatoInvioDieta(InvioDietaDTO invioDieta);

	int getStatoInserimento(Date dataInvio);

	List<InvioDietaDTO> listStatiNonInseriti();

	void deleteInvioDieta();

	void updateLockInvioDietaDTO();

	InvioDietaDTO getFirstInvioDieta();

}
