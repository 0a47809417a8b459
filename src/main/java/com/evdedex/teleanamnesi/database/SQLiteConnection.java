/*
 * Wraps one writable SQLite database together with a busy/free flag read by the pool.
 * openConnection marks it busy and opens the database; closeConnection closes it and marks it free
 * again.
 */
package com.evdedex.teleanamnesi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteConnection 
{
	private SQLiteDatabase database = null;
	
	public static final int stateConnectionFree = 0; //libera
	public static final int stateConnectionWaiting = 1; //in attesa
	public static final int stateConnectionBusy = 2; //occupata
	
	/**
	 * Defaults to 0, which is stateConnectionFree, so a new instance counts as free.
	 */
	private int stateConnection;
	
	private Context context = null;
	
	private DataBaseHelper dataBaseHelper;
	
	public SQLiteConnection(Context context)
	{
		this.context = context;
	}
	
	public int getStateConnection() 
	{
		return stateConnection;
	}
	
	public SQLiteDatabase getDatabase() 
	{
		return database;
	}

	public SQLiteDatabase openConnection()
	{
		stateConnection = stateConnectionBusy; 
		
        // Uses the application context, so the helper does not keep a reference to a shorter-lived
        // context.
        dataBaseHelper = new DataBaseHelper(this.context.getApplicationContext());
		database = dataBaseHelper.getWritableDatabase();

		return database;
	}
	
	public void commit()
	{
	}
	
	/**
	 * openConnection must run first; until then database and dataBaseHelper are null.
	 */
	public void closeConnection()
	{
		database.close();
        dataBaseHelper.close();
		stateConnection = stateConnectionFree;
	}

}
