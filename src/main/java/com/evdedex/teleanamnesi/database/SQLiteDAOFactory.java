/*
 * Static factory that hands out data-access objects. Each method builds a new implementation on
 * every call and passes along the caller's context. Nothing is cached or shared between calls, so
 * two calls return two separate objects. Callers receive the DAO interface type, so they depend
 * only on that interface and the concrete class can change here without touching them.
 */
package com.evdedex.teleanamnesi.database;

import android.content.Context;

import com.evdedex.teleanamnesi.database.dao.AlimentoDAO;
import com.evdedex.teleanamnesi.database.dao.AlimentoImpl;
import com.evdedex.teleanamnesi.database.dao.DefinizioniDAO;
import com.evdedex.teleanamnesi.database.dao.DefinizioniImpl;
import com.evdedex.teleanamnesi.database.dao.DietaDAO;
import com.evdedex.teleanamnesi.database.dao.DietaEventiDAO;
import com.evdedex.teleanamnesi.database.dao.DietaEventiImpl;
import com.evdedex.teleanamnesi.database.dao.DietaImpl;
import com.evdedex.teleanamnesi.database.dao.EventiDAO;
import com.evdedex.teleanamnesi.database.dao.EventiImpl;
import com.evdedex.teleanamnesi.database.dao.GruppoAlimentoDAO;
import com.evdedex.teleanamnesi.database.dao.GruppoAlimentoImpl;
import com.evdedex.teleanamnesi.database.dao.InvioDietaDAO;
import com.evdedex.teleanamnesi.database.dao.InvioDietaImpl;
import com.evdedex.teleanamnesi.database.dao.NuovoAlimentoDAO;
import com.evdedex.teleanamnesi.database.dao.NuovoAlimentoImpl;
import com.evdedex.teleanamnesi.database.dao.PeriodoPastiDAO;
import com.evdedex.teleanamnesi.database.dao.PeriodoPastiImpl;

public class SQLiteDAOFactory 
{
	/**
	 * DBUtility.getLocale calls this to read the list of available locales.
	 */
	public static DefinizioniDAO getDefinizioneDAO(Context context)
	{
        return new DefinizioniImpl(context);
	}

    public static GruppoAlimentoDAO getGruppoAlimentoDAO(Context context)
    {
        return new GruppoAlimentoImpl(context);
    }
	
	public static AlimentoDAO getAlimentoDAO(Context context)
	{
        return new AlimentoImpl(context);
	}
	
	public static PeriodoPastiDAO getPeriodoPastiDAO(Context context)
	{
        return new PeriodoPastiImpl(context);
	}
	
	public static EventiDAO getEventiDAO(Context context)
	{
        return new EventiImpl(context);
	}
	
	public static InvioDietaDAO getInvioDietaDAO(Context context)
	{
        return new InvioDietaImpl(context);
	}
	
	public static DietaEventiDAO getDietaEventiDAO(Context context)
	{
        return new DietaEventiImpl(context);
	}
	
	public static NuovoAlimentoDAO getNuovoAlimentoDAO(Context context)
	{
        return new NuovoAlimentoImpl(context);
	}
	
	public static DietaDAO getDietaDAO(Context context)
	{
        return new DietaImpl(context);
	}
}
