/*
 * Carries no data and acts as a shared signal that quantities changed. Observers receive update
 * with a null argument and must fetch any new values themselves.
 */
package com.evdedex.teleanamnesi.observer;

import java.util.Observable;
import java.util.Observer;

/**
 * Notifica la variazione delle quantità
 *
 */

public class QuantitaObservable extends Observable{
	
	private static QuantitaObservable instance = null;
	
	public static QuantitaObservable getInstance() {
		if(instance==null) {
			instance = new QuantitaObservable();
		}
		return instance;
	}
	
	protected QuantitaObservable () {
	}

	public void setQuantitaChanged() {
		setChanged();
		notifyObservers();
	}
	
	
	@Override
	public void addObserver(Observer observer) {
		super.addObserver(new WeakObserver(observer, this));
	}
}
