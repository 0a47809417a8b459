/*
 * A food group: its own id plus the name and description set through DefinizioniDTO.
 */
package com.evdedex.teleanamnesi.database.dao;

public class GruppoAlimentoDTO extends DefinizioniDTO {

	private int idGruppoAlimento;

	public int getIdGruppoAlimento() {
		return idGruppoAlimento;
	}

	public void setIdGruppoAlimento(int idGruppoAlimento) {
		this.idGruppoAlimento = idGruppoAlimento;
	}

}
