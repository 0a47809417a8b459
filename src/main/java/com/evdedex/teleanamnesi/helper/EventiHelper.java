/*
 * A singleton that manages events linked to diet days. It loads the event catalogue when created
 * and, as an observer of DateObservable, reloads the day's event links whenever the date changes.
 * New links are stamped with the time of the call, while removal first checks the lock on the
 * stored event date. The cached lists change only in the constructor, update, loadEventidefault or
 * the setters, not when events are added or removed.
 */
package com.evdedex.teleanamnesi.helper;

import android.content.Context;
import android.widget.Adapter;

import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDAO;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDTO;
import com.evdedex.teleanamnesi.database.dao.EventiDTO;
import com.evdedex.teleanamnesi.observer.DateObservable;

import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EventiHelper implements Observer {

	private static EventiHelper instance = null;
	private Context context;
	private DietaEventiDAO dietaEventiDAO;
	private Adapter listAdapter;
	private List<EventiDTO> eventiDTOs;
	private List<DietaEventiDTO> dietaEventiDTOs;
	
	public List<EventiDTO> getEventiDTOs() {
		return eventiDTOs;
	}

	public void setEventiDTOs(List<EventiDTO> eventiDTOs) {
		this.eventiDTOs = eventiDTOs;
	}
	
	public List<DietaEventiDTO> getDietaEventiDTOs() {
		return dietaEventiDTOs;
	}

	public void setDietaEventiDTOs(List<DietaEventiDTO> dietaEventiDTOs) {
		this.dietaEventiDTOs = dietaEventiDTOs;
	}
	/**
	 * Once the instance exists, the arguments of later calls are ignored.
	 */
	public static EventiHelper getInstance(Context context, Adapter listAdapter) {
		if(instance == null) {
			instance = new EventiHelper(context, listAdapter);
		}
		return instance;
	}
	
	protected EventiHelper(Context context, Adapter listAdapter) {
		this.context = context;
		dietaEventiDAO = SQLiteDAOFactory.getDietaEventiDAO(context);
		loadEventidefault();
		DateObservable.getInstance().addObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// The notification payload must be a Date; the event links for that day replace the cached
		// list.
		Date currentDate = (Date) data;
		dietaEventiDTOs = SQLiteDAOFactory.getDietaEventiDAO(context).listDietaEventiNelGiorno(currentDate);
	}

	public void removeEvento(DietaEventiDTO eventoToRemove) {
		if (DBUtility.checkBloccoModificaGiorno(eventoToRemove.getDataEvento(), context)) 
			return;
		SQLiteDAOFactory.getDietaEventiDAO(context).removeDietaEvento(eventoToRemove);
	}
	
	public void aggiungiEventODalTesto(String text) {
		EventiDTO evento =new EventiDTO();
		// Both a new catalogue entry and its link are created here; the link is dated with the
		// device's current time, not the configured current date.
		Date dataEvento = new Date();
		evento.setDescrizione(text);
		SQLiteDAOFactory.getEventiDAO(context).addEvento(evento);
		DietaEventiDTO dietaEventi= new DietaEventiDTO();
		dietaEventi.setDataEvento(dataEvento);
		dietaEventi.setEvento(evento);
		SQLiteDAOFactory.getDietaEventiDAO(context).addDietaEvento(dietaEventi);
	}

	public void aggiungiEventODallaLista(EventiDTO eventiDTO) {
		DietaEventiDTO dietaEventi= new DietaEventiDTO();
		Date now = new Date();
		dietaEventi.setDataEvento(now);
		dietaEventi.setEvento(eventiDTO);
		SQLiteDAOFactory.getDietaEventiDAO(context).addDietaEvento(dietaEventi);
	}
	
	public void loadEventidefault() {
		eventiDTOs = SQLiteDAOFactory.getEventiDAO(context).listaEventi(); 
	}
}
