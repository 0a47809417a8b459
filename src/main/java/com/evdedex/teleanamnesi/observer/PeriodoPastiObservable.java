/*
 * Keeps the single shared PeriodoPastiDTO and notifies every registered observer whenever
 * setPeriodoPasti replaces it, including with null. Registration goes through a WeakObserver
 * wrapper that is given this observable.
 */
package com.evdedex.teleanamnesi.observer;

import com.evdedex.teleanamnesi.database.dao.PeriodoPastiDTO;

import java.util.Observable;
import java.util.Observer;

/**
 * Implementa lo stato dei pasti
 *
 */

public class PeriodoPastiObservable extends Observable{
	private static PeriodoPastiObservable instance = null;
	private PeriodoPastiDTO periodoPasti;
	
	protected PeriodoPastiObservable() {
	}

	public PeriodoPastiDTO getPeriodoPasti() {
		return periodoPasti;
	}

	public void setPeriodoPasti(PeriodoPastiDTO periodoPasti) {
		this.periodoPasti = periodoPasti;
		setChanged();
		notifyObservers();
	}
	
	/**
	 * The instance is created lazily on the first call. ConfigurationManager's constructor calls
	 * this too, so its setter and other callers reach the same object.
	 */
	public static PeriodoPastiObservable getInstance() {
		if(instance == null) {
			instance = new PeriodoPastiObservable();
		}
		return instance;
	}
	
	@Override
	public void addObserver(Observer observer) {
		super.addObserver(new WeakObserver(observer,this));
	}
}
