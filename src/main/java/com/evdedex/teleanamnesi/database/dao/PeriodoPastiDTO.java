package com.evdedex.teleanamnesi.database.dao;

/**
 * One meal period of periodo_pasti with its localized name; rowindex is its zero-based position
 * in the listed periods.
 */
public class PeriodoPastiDTO extends DefinizioniDTO {

	/**
	 * Kept apart from the inherited iddefinizione, which belongs to the localized name.
	 */
	private int idPeriodoPasto;
	/**
	 * Set only: there is no getter here.
	 */
	private int rowindex;

	public int getIdPeriodoPasto() {
		return idPeriodoPasto;
	}

	public void setIdPeriodoPasto(int idPeriodoPasto) {
		this.idPeriodoPasto = idPeriodoPasto;
	}

	public void setRowindex(int rowindex) {
		this.rowindex = rowindex;
	}
}
