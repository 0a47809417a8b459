/*
 * Converts in both directions between a DietaDTO and the JSON shape that carries only ids and
 * quantities. The constructor flattens a DTO into ids plus gram and portion values.
 * convertToDietaDTO rebuilds a DTO by looking those ids up through the DAO factory, using the
 * context given at construction.
 */
package com.evdedex.teleanamnesi.wsjson.entities;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.AlimentoDTO;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;

public class WSDieta {
	
	/**
	 * Marked transient, so Gson neither writes nor fills it; only the constructor sets it.
	 */
	private transient Context context;
	
	
	@SerializedName("is_foto")
	private boolean is_foto;
	
	@SerializedName("id_alimento")
	private int id_alimento;
	
	@SerializedName("periodo_pasto")
	private int periodo_pasto;
	
	@SerializedName("qnt_grammi")
	private int qnt_grammi;
	
	@SerializedName("qnt_piatto")
	private int qnt_piatto;
	
	public WSDieta(Context context, DietaDTO dietaDTO){
		this.context = context;
		is_foto = dietaDTO.isPhoto();
		id_alimento = dietaDTO.getPiatto().getIdAlimento();
		periodo_pasto = dietaDTO.getPeriodoPasti().getIdPeriodoPasto();
		qnt_grammi = (int)dietaDTO.getQntAlimento();
		// On an AlimentoDTO, a quantity of -1 means no gram amount, so grams come from the food's
		// portion sizes. qnt_piatto 1 picks getQntS, 2 picks getQntM and any other value picks
		// getQntL; with qnt_piatto 2 and a medium size of 150, qnt_grammi becomes 150.
		if(dietaDTO.getPiatto() instanceof AlimentoDTO && dietaDTO.getQntAlimento() == -1){
			AlimentoDTO alimentoDTO = (AlimentoDTO)dietaDTO.getPiatto();
			qnt_grammi = dietaDTO.getQntPiatto()==1?alimentoDTO.getQntS():dietaDTO.getQntPiatto()==2?alimentoDTO.getQntM(): alimentoDTO.getQntL();
		}
		qnt_piatto = dietaDTO.getQntPiatto();
	}
	
	
	public DietaDTO convertToDietaDTO(){
		DietaDTO dietaDTO = new DietaDTO();
		dietaDTO.setPhoto(is_foto);
		dietaDTO.setQntPiatto(qnt_piatto);
		// At this point qnt_grammi holds the derived grams, so a DTO built from a -1 quantity
		// comes back with the gram value instead of -1.
		dietaDTO.setQuantita(qnt_grammi);
		// Both lookups read the database through the stored context, so they need the context set
		// by the constructor.
		dietaDTO.setPiatto(SQLiteDAOFactory.getAlimentoDAO(context).getAlimento(id_alimento));
		dietaDTO.setPeriodoPasti(SQLiteDAOFactory.getPeriodoPastiDAO(context).getPeriodoPasti(periodo_pasto));
		return dietaDTO;
		
	}



	/**
	 * @return the is_foto
	 */
	public boolean is_foto() {
		return is_foto;
	}


	/**
	 * @param is_foto the is_foto to set
	 */
	public void setIs_foto(boolean is_foto) {
		this.is_foto = is_foto;
	}


	/**
	 * @return the id_alimento
	 */
	public int getId_alimento() {
		return id_alimento;
	}


	/**
	 * @param id_alimento the id_alimento to set
	 */
	public void setId_alimento(int id_alimento) {
		this.id_alimento = id_alimento;
	}


	/**
	 * @return the periodo_pasto
	 */
	public int getPeriodo_pasto() {
		return periodo_pasto;
	}


	/**
	 * @param periodo_pasto the periodo_pasto to set
	 */
	public void setPeriodo_pasto(int periodo_pasto) {
		this.periodo_pasto = periodo_pasto;
	}


	/**
	 * @return the qnt_grammi
	 */
	public int getQnt_grammi() {
		return qnt_grammi;
	}


	/**
	 * @param qnt_grammi the qnt_grammi to set
	 */
	public void setQnt_grammi(int qnt_grammi) {
		this.qnt_grammi = qnt_grammi;
	}


	/**
	 * @return the qnt_piatto
	 */
	public int getQnt_piatto() {
		return qnt_piatto;
	}


	/**
	 * @param qnt_piatto the qnt_piatto to set
	 */
	public void setQnt_piatto(int qnt_piatto) {
		this.qnt_piatto = qnt_piatto;
	}
	
	

}
