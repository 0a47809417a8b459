/*
 * Marks calendar days that hold diary entries with coloured dots and keeps those dots current. The
 * constructor registers with the shared QuantitaObservable and draws the month right away; after
 * that, each quantity notification runs update, which redraws the month of the configured current
 * date. Copy and delete work on a day's diet rows but do nothing when DBUtility reports the day as
 * locked. Delete also raises the quantity change, so the dots are redrawn through that same
 * observer path.
 */
package com.evdedex.teleanamnesi.helper;

import android.content.Context;
import android.graphics.Color;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaDAO;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDAO;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDTO;
import com.evdedex.teleanamnesi.observer.QuantitaObservable;
import com.evdedex.teleanamnesi.utils.ConfigurationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Helper per il Calendario nel diario.
 * Disegna i puntini nei giorni in cui è stato 
 * impostato almeno un alimento o piatto: grigi, o arancioni 
 * se si è fatto il salvataggio definitivo del giorno.
 * Gestisce la copia della giornata presente con un'altra selzionata.
 * Gestisce l'aggiornamento del Calendario alla modifica delle quantità.
 * Gestisce la cancellazione della giornata 
 *
 */
public class CalendarioHelper implements Observer {
	private Context context;
	private DietaDAO dietaDAO;
	private InvioDietaDAO invioDietaDAO;
	private CompactCalendarView compactCalendarView;
	
	
	public CalendarioHelper(Context context, CompactCalendarView compactCalendarView){
		this.context = context;
		dietaDAO = SQLiteDAOFactory.getDietaDAO(context);
		invioDietaDAO = SQLiteDAOFactory.getInvioDietaDAO(context);
		this.compactCalendarView = compactCalendarView;
		QuantitaObservable.getInstance().addObserver(this);
		// update ignores both arguments, so passing null simply draws the dots before any
		// notification arrives.
		update(null, null);
	}
	
	
	
	/**
	 * Copies the current date's entries onto dateTo; only the target day is checked against the
	 * lock.
	 */
	public void copyDayToday(Date dateTo) {
		if (DBUtility.checkBloccoModificaGiorno(dateTo, context)) 
			return;
		dietaDAO.copyDieta(ConfigurationManager.getInstance(context).getCurrentDate(), dateTo);
	}



	public void deleteCurrentDieta() {
		if (DBUtility.checkBloccoModificaGiorno(ConfigurationManager.getInstance(context).getCurrentDate(), context)) 
			return;
		dietaDAO.deleteDieta(ConfigurationManager.getInstance(context).getCurrentDate());
		
		QuantitaObservable quantitaObservable = QuantitaObservable.getInstance();
		quantitaObservable.setQuantitaChanged();
		compactCalendarView.invalidate();
	}



	public void updateCalendar(Date dateTo){
		compactCalendarView.removeAllEvents();
		Calendar currentCalender = Calendar.getInstance();
        currentCalender.setTime(dateTo);
        // Sets the date to day 1 of dateTo's month. getActualMaximum then gives the month's
        // length, for example 30 for a 30-day month, and setting DATE to that value gives the last
        // day, so both queries cover one calendar month.
        currentCalender.set(Calendar.DATE, 1);
        Date firstDayOfMonth = currentCalender.getTime();
        currentCalender.set(Calendar.DATE, 1);
        int numberLastDayOfMonth = currentCalender.getActualMaximum(Calendar.DAY_OF_MONTH);
        currentCalender.set(Calendar.DATE,  numberLastDayOfMonth);
        Date lastDayOfMonth = currentCalender.getTime();
        
		List<DietaDTO> diete = dietaDAO.listaPiattoFrom(firstDayOfMonth, lastDayOfMonth);
		HashMap<String, InvioDietaDTO> hashDateInvio = invioDietaDAO.listaDateInvioEventiFrom(firstDayOfMonth, lastDayOfMonth);
		int colorGray = Color.argb(255, 125, 125, 125);
		int colorOrange = Color.argb(255, 233, 110,11);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// Holds the yyyy-MM-dd strings of days already marked, so a day with several dishes is
		// handled once; the same string is the key for looking up the day's send record.
		List<String> dateOfMonth = new ArrayList<String>();
        for (int i=0; i<diete.size(); i++){
        	DietaDTO dietaDTO = diete.get(i);
        	Date day = dietaDTO.getGiorno();
        	if (!dateOfMonth.contains(sf.format(day))){
        		dateOfMonth.add(sf.format(day));
                InvioDietaDTO invioDietaDTO = hashDateInvio.get(sf.format(day));
                int color;
                // Orange when the day's send record has stato_inserimento above zero, which the
                // final save in DiarioHelper writes as 1; grey when there is no record or the
                // value is zero.
                if (invioDietaDTO!=null && invioDietaDTO.getStato_inserimento()>0)
                	color = colorOrange;
                else
                	color = colorGray;
            	compactCalendarView.addEvent(new Event(color, day.getTime()));
            	// A record whose stato equals 1 adds a second event of the same colour for that
            	// day.
            	if (invioDietaDTO!=null && invioDietaDTO.getStato()==1)
            		compactCalendarView.addEvent(new Event(color, day.getTime()));
        	}
            
        }
        compactCalendarView.invalidate();
	}



	@Override
	public void update(Observable observable, Object data) {
		updateCalendar(ConfigurationManager.getInstance(context).getCurrentDate());
	}

}
