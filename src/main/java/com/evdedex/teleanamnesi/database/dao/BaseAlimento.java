/*
 * Base for food records: adds an id, a quantity and a group object to DefinizioniDTO, with
 * idAlimento starting at -1 until set.
 */
package com.evdedex.teleanamnesi.database.dao;

public class BaseAlimento extends DefinizioniDTO {
	protected int idAlimento=-1;
	protected GruppoAlimentoDTO gruppoAlimentoDTO;
	protected float quantita;
	
	
	public GruppoAlimentoDTO getGruppoAlimentoDTO() {
		return gruppoAlimentoDTO;
	}

	public void setGruppoAlimentoDTO(GruppoAlimentoDTO gruppoAlimentoDTO) {
		// A null group is replaced by a new group with id -1 and the name shown, so the setter
		// never stores null.
		if (gruppoAlimentoDTO==null)
        {
            gruppoAlimentoDTO = new GruppoAlimentoDTO();
            gruppoAlimentoDTO.setIdGruppoAlimento(-1);
            gruppoAlimentoDTO.setNome("Foto Piatti");

        }
		this.gruppoAlimentoDTO = gruppoAlimentoDTO;
	}
	
	public float getQuantita() {
		return quantita;
	}

	public void setQuantita(float quantita) {
		this.quantita = quantita;
	}

	public int getIdAlimento() {
		return idAlimento;
	}

	public void setIdAlimento(int idAlimento) {
		this.idAlimento = idAlimento;
	}
	
	

}
