/*
 * Stores diet events in the SQLite table dietaeventi, one row per event id and date, with an
 * integer stato. Each method takes a pooled connection, runs one statement, commits and closes the
 * connection in finally. Any exception is only logged, so callers get null, a possibly partial
 * list or nothing. Dates are written and compared as epoch seconds cast to int. Every insert,
 * delete or stato change also saves an InvioDietaDTO for the event's day through the InvioDietaDAO
 * before the commit.
 */
package com.evdedex.teleanamnesi.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteConnection;
import com.evdedex.teleanamnesi.database.SQLiteDAOFactory;
import com.evdedex.teleanamnesi.database.SqLitePoolConnectionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DietaEventiImpl implements DietaEventiDAO {
	
	/**
	 * Set once by the constructor and passed to the pool manager and the DAO factory on every
	 * call.
	 */
	private Context context=null;
	
	public DietaEventiImpl(Context context) {
		this.context=context;
	}

	/**
	 * Looks up stato for the argument's event id and date. On a match it returns a new DTO that
	 * reuses the argument's event and date objects; otherwise it returns null. Only the first
	 * matching row is read.
	 */
	@Override
	public DietaEventiDTO getDietaEvento(DietaEventiDTO dietaEvento) {	
		SQLiteConnection sqlc = null;
		DietaEventiDTO dietaEventiDTO=null;
		List<String> args=new ArrayList<String>();
		try{	
			sqlc=SqLitePoolConnectionManager.getInstance(context).getConnection();
			String sql="Select stato from dietaeventi Where idevento=? and dataevento=? ";
			args.add(String.valueOf(dietaEvento.getEvento().getIdEvento()));
			// Converts milliseconds to seconds to match how rows are stored, for example
			// 1700000000123 ms becomes 1700000000. Integer division drops the milliseconds, so
			// dates differing only below a second match the same row.
			long dataEvento=dietaEvento.getDataEvento().getTime()/1000;			
			args.add(String.valueOf((int)dataEvento));
			SQLiteDatabase db=sqlc.getDatabase();
	    	Cursor c =db.rawQuery(sql, args.toArray(new String[0]));
				
	    	int numRows = c.getCount();
	    	if (numRows > 0) {
	    		c.moveToFirst();
	    		int i=0;
	    		dietaEventiDTO=new DietaEventiDTO();
	    		dietaEventiDTO.setEvento(dietaEvento.getEvento());
	    		dietaEventiDTO.setDataEvento(dietaEvento.getDataEvento());
	    		dietaEventiDTO.setStato(c.getInt(i++));
	    	}
	    	if (c != null && c.isClosed() == false) {
	    		 c.close();
	    	}	
	    	sqlc.commit();
	    }catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}finally{
			if (sqlc != null) {
				sqlc.closeConnection();
			}	
		}
		return dietaEventiDTO;
	}

	/**
	 * Deletes the rows that match both the event id and the date in seconds, then records the day
	 * through saveInvioDieta.
	 */
	@Override
	public void removeDietaEvento(DietaEventiDTO dietaEvento) {
		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		  try {
			sqlc=SqLitePoolConnectionManager.getInstance(context).getConnection();  
			String sql=" delete  from dietaeventi where idevento=? and dataevento=?  ";									
			SQLiteDatabase db=sqlc.getDatabase();
			statement = db.compileStatement(sql);
			statement.bindLong(1, (long) dietaEvento.getEvento().getIdEvento());
			long dataEvento=dietaEvento.getDataEvento().getTime()/1000;			
			statement.bindLong(2, (int) dataEvento);
			statement.execute();
			
			// Only the day is set on the InvioDietaDTO. The same save follows addDietaEvento and
			// setStatoDietaEvento, so every change to a day's events passes through
			// saveInvioDieta.
			InvioDietaDTO invioDieta = new InvioDietaDTO();
			invioDieta.setGiorno(dietaEvento.getDataEvento());

			SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);
			
			sqlc.commit();
		}catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}finally{
			if (statement != null) {
	    		statement.close();
	    	}
			if (sqlc != null) {
				sqlc.closeConnection();
			}
		}
	}

	/**
	 * Inserts one row with the event id, the date in seconds and stato, then records the day the
	 * same way removeDietaEvento does.
	 */
	@Override
	public void addDietaEvento(DietaEventiDTO dietaEvento) {
		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		try{
			sqlc=SqLitePoolConnectionManager.getInstance(context).getConnection();
			String sql=" insert into dietaeventi(idevento,dataevento,stato) values (?,?,?)  ";									
			SQLiteDatabase db=sqlc.getDatabase();
			statement = db.compileStatement(sql);
			statement.bindLong(1, (long) dietaEvento.getEvento().getIdEvento());		
			long dataEvento=dietaEvento.getDataEvento().getTime()/1000;
			statement.bindLong(2, (int) dataEvento);
			statement.bindLong(3, (long) dietaEvento.getStato());
			statement.execute();
			
			InvioDietaDTO invioDieta = new InvioDietaDTO();
			invioDieta.setGiorno(dietaEvento.getDataEvento());

			SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);

			sqlc.commit();
			
		} catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}finally {
			if (statement != null) {
	    		statement.close();
	    	}
			if (sqlc != null) {
				sqlc.closeConnection();
			}
		}		
	}

	/**
	 * Binds the id through DBUtility.bind, where the other methods use bindLong. Only stato
	 * changes. If no row matches, the update touches nothing, yet saveInvioDieta still runs.
	 */
	@Override
	public void setStatoDietaEvento(DietaEventiDTO dietaEvento) {
		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		 try {
			sqlc=SqLitePoolConnectionManager.getInstance(context).getConnection();  
			String sql=" update dietaeventi  set stato=? where idevento=? and dataevento=?  ";									
			SQLiteDatabase db=sqlc.getDatabase();
			statement = db.compileStatement(sql);
			statement.bindLong(1, (long) dietaEvento.getStato());
			DBUtility.bind(statement,2,dietaEvento.getEvento().getIdEvento());	
			long dataEvento=dietaEvento.getDataEvento().getTime()/1000;			
			statement.bindLong(3, (int) dataEvento);
			statement.execute();
			
			InvioDietaDTO invioDieta = new InvioDietaDTO();
			invioDieta.setGiorno(dietaEvento.getDataEvento());

			SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);
			sqlc.commit();
		}catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}finally{
			if (statement != null) {
	    		statement.close();
	    	}
			if (sqlc != null) {
				sqlc.closeConnection();
			}
		}
	}

	/**
	 * Returns every distinct (id, date, stato) row ordered by date. Each event is rebuilt through
	 * EventiDAO.getEvento, and each date becomes a java.sql.Timestamp from the stored seconds.
	 */
	@Override
	public List<DietaEventiDTO> listDietaEventiAll() {
		List<DietaEventiDTO> list=null;
		SQLiteConnection sqlc = null;
		try{
			list=new ArrayList<DietaEventiDTO>();
			sqlc=SqLitePoolConnectionManager.getInstance(context).getConnection();
			String sql="Select distinct idevento,dataevento,stato from dietaeventi order by dataevento ";
			SQLiteDatabase db=sqlc.getDatabase();
	    	Cursor c =db.rawQuery(sql, null);
				
	    	int numRows = c.getCount();
	    	if (numRows > 0) {
	    		while(c.moveToNext()){
					int i=0;
					DietaEventiDTO dietaEvento=new DietaEventiDTO();
					EventiDAO eventi=SQLiteDAOFactory.getEventiDAO(context);
					dietaEvento.setEvento(eventi.getEvento(c.getInt(i++)));
					// un is a long, so c.getInt times un is computed in long. With an int 1000 the
					// product would overflow past about 2147483 seconds.
					long un=1000;
					java.sql.Timestamp dataEvento=new java.sql.Timestamp(c.getInt(i++)*un);
					dietaEvento.setDataEvento(dataEvento);
					dietaEvento.setStato(c.getInt(i++));		
					list.add(dietaEvento);
	    		}
	    	}
	    	if (c != null && c.isClosed() == false) {
	    		 c.close();
	    	}	
	    	sqlc.commit();
	    }catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}finally{
			if (sqlc != null) {
				sqlc.closeConnection();
			}	
		}
		return list;
	}

	@Override
	public List<DietaEventiDTO> listDietaEventiNelGiorno(Date giorno) {
		List<DietaEventiDTO> list=null;
		SQLiteConnection sqlc = null;
		List<String> args=new ArrayList<String>();
		try{
			long un=1000;
			list=new ArrayList<DietaEventiDTO>();
			sqlc=SqLitePoolConnectionManager.getInstance(context).getConnection();
			String sql="Select distinct idevento,dataevento,stato from dietaeventi where date(dataevento, 'unixepoch','localtime') = date(?, 'unixepoch','localtime') order by dataevento ";
			SQLiteDatabase db=sqlc.getDatabase();
			args.add(String.valueOf((int) (giorno.getTime()/un)));
	    	Cursor c =db.rawQuery(sql, args.toArray(new String[0]));
				
	    	int numRows = c.getCount();
	    	if (numRows > 0) {
	    		while(c.moveToNext()){
					int i=0;
					DietaEventiDTO dietaEvento=new DietaEventiDTO();
					EventiDAO eventi=SQLiteDAOFactory.getEventiDAO(context);
					dietaEvento.setEvento(eventi.getEvento(c.getInt(i++)));
					java.sql.Timestamp dataEvento=new java.sql.Timestamp(c.getInt(i++)*un);
					dietaEvento.setDataEvento(dataEvento);
					dietaEvento.setStato(c.getInt(i++));								
					list.add(dietaEvento);
	    		}
	    	}
	    	if (c != null && c.isClosed() == false) {
	    		 c.close();
	    	}	
	    	sqlc.commit();
	    }catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}finally{
			if (sqlc != null) {
				sqlc.closeConnection();
			}	
		}
		return list;
	}
	/**
	 * Clears the whole table. Unlike the other writes, it saves no InvioDietaDTO.
	 */
	@Override
	public void deleteDietaEventi() {
		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		  try {
			sqlc=SqLitePoolConnectionManager.getInstance(context).getConnection();  
			String sql=" delete  from dietaeventi  ";									
			SQLiteDatabase db=sqlc.getDatabase();
			statement = db.compileStatement(sql);
			statement.execute();
			sqlc.commit();
		}catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}finally{
			if (statement != null) {
	    		statement.close();
	    	}
			if (sqlc != null) {
				sqlc.closeConnection();
			}
		}
		
	}

	
}
