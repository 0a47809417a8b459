/*
 * Implements the definition DAO over the SQLite table definizioni. Each method takes a connection
 * from the pool manager for the stored Context, runs one statement, commits, and releases the
 * connection in finally. Exceptions are caught and logged, not thrown, so reads then return null
 * or a possibly partial list and writes fail without notice to the caller. getDefinizione and
 * updateDefinizione filter on the current locale from DBUtility, while insert and delete do not.
 */
package com.evdedex.teleanamnesi.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteConnection;
import com.evdedex.teleanamnesi.database.SqLitePoolConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class DefinizioniImpl implements DefinizioniDAO {
	/**
	 * Used to reach the pool manager and the current locale; set once by the constructor.
	 */
	private Context context = null;

	public DefinizioniImpl(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns null when no row matches both the id and the current locale, or when the query
	 * fails. If several rows match, only the first is read.
	 */
	public DefinizioniDTO getDefinizione(int iddefinizione) {
		SQLiteConnection sqlc = null;
		DefinizioniDTO definizioniDTO = null;
		int numRows;
		
		List<String> l = new ArrayList<String>();
		try{
			sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
			String sql = "Select nome,descrizione from definizioni Where iddefinizione=? and locale = ? ";
			l.add(String.valueOf(iddefinizione));
			l.add(DBUtility.getLocale(context));
			SQLiteDatabase db = sqlc.getDatabase();
			Cursor c = db.rawQuery(sql,l.toArray(new String[]{}));
			numRows=c.getCount();
			if(numRows>0){
				 c.moveToFirst();
				 definizioniDTO = new DefinizioniDTO();
				 definizioniDTO.setIddefinizione(iddefinizione);
				 definizioniDTO.setNome(c.getString(0));
				 definizioniDTO.setDescrizione(c.getString(1));
			}
			

			 if(c!=null && !c.isClosed()){
		 		  c.close();
		     }
			 sqlc.commit();
		}catch(Exception e){
			 Log.e("Exception on query", e.toString());
	     }
	     finally{
	    	 if(sqlc!=null) sqlc.closeConnection();
	     }
		 return definizioniDTO;
	}

	/**
	 * Deletes by id alone, so a row with this id is removed under every locale. A null argument
	 * throws inside the try and is only logged.
	 */
	public void removeDefinizioni(DefinizioniDTO definizioniDTO) {
		SQLiteConnection sqlc = null;
		SQLiteStatement stat = null;
		try{
			sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
			String sql = " delete  from definizioni where iddefinizione=?  ";
			SQLiteDatabase db = sqlc.getDatabase();
			stat = db.compileStatement(sql);
			stat.bindLong(1, definizioniDTO.getIddefinizione());
			stat.execute();
			sqlc.commit();
		}catch(Exception e){
			 Log.e("Exception on query", e.toString());
	     }
	     finally{
	    	 if(stat!=null) stat.close();
	    	 if(sqlc!=null) sqlc.closeConnection();
	     }
	}

	public void addDefinizione(DefinizioniDTO definizioniDTO) {
		SQLiteConnection sqlc = null;
		SQLiteStatement stat = null;
		try{
			sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
			// The insert sets no locale, so the stored row is found by getDefinizione and
			// updateDefinizione only if its locale ends up equal to DBUtility.getLocale.
			String sql = " insert into definizioni(iddefinizione,nome,descrizione) values (?,?,?)  ";
			SQLiteDatabase db = sqlc.getDatabase();
			stat = db.compileStatement(sql);
			stat.bindLong(1, definizioniDTO.getIddefinizione());
			// nome must not be null: bindString rejects null with an exception that is logged, and
			// nothing is inserted.
			stat.bindString(2, definizioniDTO.getNome());
			DBUtility.bind(stat, 3,definizioniDTO.getDescrizione());
			stat.execute();
			sqlc.commit();
		}catch(Exception e){
			 Log.e("Exception on query", e.toString());
	     }
	     finally{
	    	 if(stat!=null) stat.close();
	    	 if(sqlc!=null) sqlc.closeConnection();
	     }
	}

	public void updateDefinizione(DefinizioniDTO definizioniDTO) {
		SQLiteConnection sqlc = null;
		SQLiteStatement stat = null;
		try{
			sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
			// Changes only the row for the current locale; the same id under another locale is
			// left as is. If no row matches, nothing changes and nothing is reported.
			String sql = " update definizioni  set nome=?, descrizione=? where iddefinizione=? and locale=?  ";
			SQLiteDatabase db = sqlc.getDatabase();
			stat = db.compileStatement(sql);
			stat.bindString(1, definizioniDTO.getNome());
			DBUtility.bind(stat, 2,definizioniDTO.getDescrizione());
			stat.bindLong(3, definizioniDTO.getIddefinizione());
			stat.bindString(4, DBUtility.getLocale(context));
			stat.execute();
			sqlc.commit();
		}catch(Exception e){
			 Log.e("Exception on query", e.toString());
	     }
	     finally{
	    	 if(stat!=null) stat.close();
	    	 if(sqlc!=null) sqlc.closeConnection();
	     }
	}

	public List<String> listLocale() {
		SQLiteConnection sqlc = null;
		List<String> list = null;
		int numRows;
		try{
			list = new ArrayList<String>();
			sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
			// Lists each locale once, sorted, across all definitions; an empty table gives an
			// empty list, not null.
			String sql = "Select distinct locale from definizioni order by locale  ";
			SQLiteDatabase db = sqlc.getDatabase();
			Cursor c = db.rawQuery(sql,null);
			numRows=c.getCount();
			if(numRows>0){
				// The cursor starts before the first row, so moveToNext reads every row from the
				// first one.
				while(c.moveToNext()){
					list.add(c.getString(0));
				}
			}
			

			 if(c!=null && !c.isClosed()){
		 		  c.close();
		     }
			 sqlc.commit();
		}catch(Exception e){
			 Log.e("Exception on query", e.toString());
	     }
	     finally{
	    	 if(sqlc!=null) sqlc.closeConnection();
	     }
		 return list;
	}



}
