package com.evdedex.teleanamnesi.database.dao;

import java.util.Date;
import java.util.List;

/**
 * Contract for the diet table: each entry pairs a dish with a meal period and a day; the shown
 * code declares only the signatures, so behaviour on missing rows is left to implementations.
 */
public interface DietaDAO {
	
	// funzioni base sull'esistenza e sulle ripetizioni di un piatto nella dieta
	public DietaDTO getDieta(DietaDTO dieta);
	public boolean incQuantita(DietaDTO dieta);
	public boolean incQuantitaStop(DietaDTO dieta);
	public boolean decQuantita(DietaDTO dieta);
	public DietaDTO getDietaPerAlimentoEsclusivo(DietaDTO dieta);
	
	// funzioni di inserimento e update
	public boolean insertSceltaPiatto(DietaDTO dieta);
	public boolean updateSceltaPiatto(DietaDTO dieta);
	
	//funzioni per gestire il DB della dieta		
	public List<DietaDTO> getAll();
	/**
	 * Takes two entries so one dish's count can go down and another's up in a single call.
	 */
	public boolean decIncQuantita(DietaDTO dietaDec, DietaDTO dietaInc);
	public boolean deleteDieta();
	/**
	 * Three overloads narrow the delete: everything, one day, or one day and one meal period.
	 */
	public boolean deleteDieta(Date giorno,int idPeriodo);
	public boolean deleteDieta(Date giorno);
	public boolean setPiatto(DietaDTO dietaSql) ;
	public boolean updatePiatto(DietaDTO dietaSqlOld,DietaDTO dietaSqlNew) ;
	public boolean deleteDietaFromAlimento(NuovoAlimentoDTO nAlimento);
	public boolean copyDieta(Date origine,Date destinazione);
	
//funzioni per gestire le liste (nelle date, totali di piatti)
	public List<DietaDTO> listaPiatto(Date giorno);
	public List<DietaDTO> listaNuovoPiattoFrom(Date giornoInizio, Date giornoFine);
	public List<DietaDTO> listaPiattoFrom(Date giornoInizio, Date giornoFine);
	public List<List<DietaDTO>> listaPerTipologiePiatto(List<DietaDTO> listaDieta);
	
	public AlimentoDTO listaTotalePiatto(Date giorno);
	/**
	 * Receives an already loaded list plus the date range, so totals can be computed without
	 * reloading the rows.
	 */
	public AlimentoDTO listaTotalePiatto(List<DietaDTO> listaSqlTotal,Date giornoInizio,Date giornoFine) ;
	
	
}
