/*
 * Tracks the diet entry for one dish in the current meal period and day, and ties it to a carousel
 * of portion images. viewSceltaPiatto must run first: it loads any stored entry and sets the
 * carousel selection, where carousel position p matches portion p+1. Each tap then goes through
 * selectedSceltaPiatto, which inserts, updates or clears the entry and raises the quantity change
 * so observers such as the calendar redraw. The helper registers with the date, period and
 * quantity observables, but its update does nothing.
 */
package com.evdedex.teleanamnesi.helper;

import android.content.Context;

import com.evdedex.teleanamnesi.beans.BeanPiatto;
import com.evdedex.teleanamnesi.carousel.Carousel;
import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.BaseAlimento;
import com.evdedex.teleanamnesi.database.dao.DietaDAO;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.observer.DateObservable;
import com.evdedex.teleanamnesi.observer.PeriodoPastiObservable;
import com.evdedex.teleanamnesi.observer.QuantitaObservable;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.util.Observable;
import java.util.Observer;

public class SceltaAlimentoHelper implements Observer {

	private Context context;
	private DietaDTO sceltaPiatto;
	private DietaDAO dietaDAO;
	private Carousel carousel;
	private BaseAlimento piatto;
	private BeanPiatto b;
	
	public SceltaAlimentoHelper(Context context, Carousel carousel, BeanPiatto b, BaseAlimento piatto) {
		this.context = context;
		this.carousel = carousel;
		this.b = b;
		this.piatto = piatto;
		dietaDAO = SQLiteDAOFactory.getDietaDAO(context);
		DateObservable.getInstance().addObserver(this);
		PeriodoPastiObservable.getInstance().addObserver(this);
		QuantitaObservable.getInstance().addObserver(this);
	
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof PeriodoPastiObservable) {
		} 
	}

	public DietaDTO getSceltaPiatto() {
		return sceltaPiatto;
	}

	/**
	 * Returns true without touching the database when the current day is locked.
	 */
	public boolean selectedSceltaPiatto(int carouselPosition) {
		if (DBUtility.checkBloccoModificaGiorno(ConfigurationManager
				.getInstance(context).getCurrentDate(), context))
			return true;

		boolean checked = false;
		boolean isnull = false;
		if (sceltaPiatto != null) {
			// Tapping the portion already chosen deselects it. For example, with stored portion 3,
			// a tap at position 2 sets checked, writes quantity 0 and clears the cached entry; a
			// tap at position 0 instead rewrites the entry as portion 1 with quantity 1.
			if (sceltaPiatto.getQntPiatto() == carouselPosition+1) 
				checked = true;
		}else{
			isnull = true;
			sceltaPiatto = new DietaDTO();
			sceltaPiatto.setPeriodoPasti(ConfigurationManager.getInstance(
					context).getPeriodoPastiDTO());
			sceltaPiatto.setGiorno(ConfigurationManager.getInstance(context).getCurrentDate());
			sceltaPiatto.setPiatto(piatto);
		}
		
		sceltaPiatto.setQntPiatto(carouselPosition+1);
		sceltaPiatto.setQuantita(checked ? 0 : 1);
		sceltaPiatto.setContOlio(0);
		sceltaPiatto.setQntAlimento(-1.0F);
		// A null cache means no stored row was loaded, so a new row is inserted.
		if(isnull){
			dietaDAO.insertSceltaPiatto(sceltaPiatto);
		}else{
			dietaDAO.updateSceltaPiatto(sceltaPiatto);
		}
		if(checked){
			sceltaPiatto = null;
		}
		
		QuantitaObservable quantitaObservable = QuantitaObservable.getInstance();
		quantitaObservable.setQuantitaChanged();
		
		return checked;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	public void viewSceltaPiatto(){
		DietaDTO filterPiatto = new DietaDTO();
		filterPiatto.setPeriodoPasti(ConfigurationManager.getInstance(context).getPeriodoPastiDTO());
		filterPiatto.setGiorno(ConfigurationManager.getInstance(context).getCurrentDate());
		filterPiatto.setPiatto(piatto);
		DietaDTO dietaPerAlimentoEsclusivo = dietaDAO.getDietaPerAlimentoEsclusivo(filterPiatto);
		if(dietaPerAlimentoEsclusivo!=null){
			sceltaPiatto = dietaPerAlimentoEsclusivo;
			// The carousel index is the stored portion minus one, keeping the 1-based portion in
			// line with the 0-based carousel position.
			carousel.setCarouselImages(b, dietaPerAlimentoEsclusivo.getQntPiatto()-1, context);
			carousel.setSelection(sceltaPiatto.getQntPiatto()-1, true);
		} else {
			sceltaPiatto = null;
			carousel.setCarouselImages(b, -1, context);
			carousel.setSelection(0, true);
		}
	}

}
