/*
 * Reads food groups, either all of them or one by its id.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.List;

public interface GruppoAlimentoDAO {
	List<GruppoAlimentoDTO> listGruppiAlimenti();

	GruppoAlimentoDTO getGruppoAlimento(int idGruppoAlimento);
}
