/*
 * Declares food lookups: one by id, by group id, or by description.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.List;

public interface AlimentoDAO {
	AlimentoDTO getAlimento(int idAlimento);
	List<AlimentoDTO> listaAlimenti(int idGruppo);
	List<AlimentoDTO> searchAlimenti(String descrizione);
}
