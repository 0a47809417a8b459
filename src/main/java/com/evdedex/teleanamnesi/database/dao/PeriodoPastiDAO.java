/*
 * Declares read access to meal periods: full DTO lists, their names as strings, lookup by id and
 * lookup by list position.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.List;

public interface PeriodoPastiDAO {
	public List<PeriodoPastiDTO> listPeriodoPasti();
	public List<String> listStringPeriodoPasti (List<PeriodoPastiDTO> periodoPastiDTOs);
	public List<String> listStringPeriodoPasti ();
	public PeriodoPastiDTO getPeriodoPasti(int idPeriodoPasto);
	public PeriodoPastiDTO getPeriodoPastiIndex(int indexForIdPeriodoPasto);

}
