/*
 * Process-wide pool of SQLiteConnection objects, reached through a lazily created single instance.
 * A connection is handed out marked busy and counts as free again only after its owner calls
 * closeConnection. Connections are never removed from the list, so the pool only grows.
 */
package com.evdedex.teleanamnesi.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SqLitePoolConnectionManager {
	
	private static SqLitePoolConnectionManager instance = null;
	
	private Context context = null;
	
	private List<SQLiteConnection> connectionPools = null; 
	
	protected SqLitePoolConnectionManager(Context context) 
	{
		this.context = context;
		connectionPools = new ArrayList<SQLiteConnection>();
	}
	
	/**
	 * The context from the first call is kept; contexts passed on later calls are ignored.
	 */
	public static SqLitePoolConnectionManager getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new SqLitePoolConnectionManager(context);
		}
		
		return instance;
	}
	
	/*
	 * Riusa la prima connessione non occupata del pool (aprendola se libera),
	 * altrimenti ne crea e apre una nuova.
	 */
	public SQLiteConnection getConnection()
	{
		int position = 0;
		
		// Stops at the first entry that is null or not busy. Example: for [busy, free, busy]
		// position ends at 1; for [busy, busy] it ends at 2, which equals the size.
		for(position = 0; position < connectionPools.size(); position++)
		{
			if(connectionPools.get(position) != null && connectionPools.get(position).getStateConnection() == SQLiteConnection.stateConnectionBusy)
			{
				continue;
			}
			else
			{
				break;
			}
		}
		
		SQLiteConnection tsqlc = null;
		
		if(position < connectionPools.size())
		{
			tsqlc = connectionPools.get(position);
			// A connection in the waiting state is returned as it is, without being reopened.
			if(tsqlc.getStateConnection() == SQLiteConnection.stateConnectionFree)
					tsqlc.openConnection();
		}
		else
		{
			// When every entry is busy, a new connection is opened and appended, which grows the
			// pool by one.
			tsqlc = new SQLiteConnection(context);
			tsqlc.openConnection();
			connectionPools.add(tsqlc);
		}
		
		return tsqlc;
	}

}
