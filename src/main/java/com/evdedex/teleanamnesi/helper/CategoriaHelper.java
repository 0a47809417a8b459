/*
 * A lazily created singleton that registers with DateObservable when first built and supplies the
 * labels for a grams picker; its update callback does nothing, so date changes have no effect on
 * it.
 */
package com.evdedex.teleanamnesi.helper;

import android.content.Context;

import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDAO;
import com.evdedex.teleanamnesi.observer.DateObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CategoriaHelper implements Observer {

	private static CategoriaHelper instance = null;
	private Context context;
	private DietaEventiDAO dietaEventiDAO;
	
	public static CategoriaHelper getInstance(Context context) {
		if(instance == null) {
			instance = new CategoriaHelper(context);
		}
		return instance;
	}
	
	protected CategoriaHelper(Context context) {
		this.context = context;
		dietaEventiDAO = SQLiteDAOFactory.getDietaEventiDAO(context);
		DateObservable.getInstance().addObserver(this);
	}
	
	@Override
	public void update(Observable observable, Object data) {
	}
	
	public List<String> makeListaGrammi(){
		List<String> result = new ArrayList<String>();
		// Builds 200 labels in 5-gram steps, from "5 grammi" at i=1 up to "1000 grammi" at i=200.
		for(int i=1;i<=200;i++){
			result.add(i*5+" grammi");
		}
		return result;
		}

}
