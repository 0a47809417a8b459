/*
 * Keeps the app's selected date and meal period and pushes every change to the matching shared
 * observable. Observers of DateObservable and PeriodoPastiObservable are notified through this
 * class's setters.
 */
package com.evdedex.teleanamnesi.utils;

import android.content.Context;

import com.evdedex.teleanamnesi.database.dao.PeriodoPastiDTO;
import com.evdedex.teleanamnesi.observer.DateObservable;
import com.evdedex.teleanamnesi.observer.PeriodoPastiObservable;

import java.util.Date;

/**
 * Gestisce la Configurazione generale della App
 *
 */

public class ConfigurationManager {
	private static ConfigurationManager instance = null;
    private Context context;
    private Date currentDate;
    private PeriodoPastiDTO periodoPastiDTO;
    private DateObservable dateObservable;
    private PeriodoPastiObservable periodoPastiObservable;

    protected ConfigurationManager(Context context) {
        this.context = context;
        // The date starts as the current time, but DateObservable is not told. Until
        // setCurrentDate runs, its getCurrentDate may differ from this one or be null.
        this.currentDate = new Date();
        this.dateObservable = DateObservable.getInstance();
        this.periodoPastiObservable = PeriodoPastiObservable.getInstance();
    }

    public static ConfigurationManager getInstance(Context context) {
        if(instance==null) {
            instance=new ConfigurationManager(context);
        }
        return instance;
    }

    public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		// The local copy is stored before the observable notifies, so an observer calling back
		// into getCurrentDate already sees the new date.
		this.currentDate = currentDate;
		dateObservable.setCurrentDate(currentDate);
	}

	public PeriodoPastiDTO getPeriodoPastiDTO() {
		return periodoPastiDTO;
	}

	public void setPeriodoPastiDTO(PeriodoPastiDTO periodoPastiDTO) {
		this.periodoPastiDTO = periodoPastiDTO;
        periodoPastiObservable.setPeriodoPasti(periodoPastiDTO);
	}
}
