/*
 * Keeps a second shared Date singleton, separate from DateObservable's, and notifies observers on
 * every set, even when the value is unchanged. Observers are registered wrapped in a WeakObserver.
 */
package com.evdedex.teleanamnesi.observer;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * Implementa lo stato di un mese
 *
 */

public class MonthObservable extends Observable{
	private static MonthObservable instance = null;
	private Date currentDate;
	
	protected MonthObservable() {
	}

	public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
		setChanged();
		// The notification carries no argument, so observers must read the new value through
		// getCurrentDate.
		notifyObservers();
	}
	
	public static MonthObservable getInstance() {
		if(instance == null) {
			instance = new MonthObservable();
		}
		return instance;
	}
	
	@Override
	public void addObserver(Observer observer) {
		super.addObserver(new WeakObserver(observer,this));
	}
}
