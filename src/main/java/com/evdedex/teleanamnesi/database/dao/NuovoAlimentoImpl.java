/*
 * Stores user-added foods in the nuovi_alimenti table and tracks their send state in the
 * state_send column. Each method takes a connection from the SqLitePoolConnectionManager
 * singleton, runs one statement or query, commits, and releases the connection in finally, so
 * calls share nothing beyond the Context. Exceptions are caught and only logged, so readers return
 * null, 0 or a partial list, and writers just stop. Adding a food builds a time-based id and
 * derives the image file name from it, while removal also calls the diet DAO and deletes the
 * image. getFirstNuovoAlimentoNotSend, updateStateInvio and updateLockStateSendNuovoAlimentoDTO
 * all select or change rows by their state_send values.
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
import com.evdedex.teleanamnesi.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NuovoAlimentoImpl implements NuovoAlimentoDAO {

	/**
	 * Used only to reach the connection pool, the DAO factory and the image helpers.
	 */
	private Context context = null;

	public NuovoAlimentoImpl(Context context) {
		this.context = context;

	}

	
	/**
	 * Builds the id from the current time in whole seconds, not from the table: 1500000000500 ms
	 * becomes 1500000000, which fits in an int. Two calls within the same second produce the same
	 * id.
	 */
	private int getLastId() {
		Date today = new Date();
		Long t= today.getTime()/1000;
		return t.intValue(); 	}

	/**
	 * Returns null when no row has this id or when the query throws. The id is copied from the
	 * argument, and only descrizione, nome_file and state_send are read.
	 */
	@Override
	public NuovoAlimentoDTO getNuovoAlimento(int idNuovoAlimento) {
		SQLiteConnection sqlc = null;
		NuovoAlimentoDTO nuovoAlimentoDTO = null;

		List<String> args = new ArrayList<String>();
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = "Select descrizione,nome_file,state_send from nuovi_alimenti Where id=? ";

			args.add(String.valueOf(idNuovoAlimento));

			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			Cursor c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[] {}));
			int numRows = c.getCount();
			if (numRows > 0) {
				c.moveToFirst();
				// The index follows the select's column order, so reordering the SQL columns means
				// reordering these reads.
				int i=0;
				nuovoAlimentoDTO = new NuovoAlimentoDTO();
				nuovoAlimentoDTO.setIdAlimento(idNuovoAlimento);
				nuovoAlimentoDTO.setNome(c.getString(i++));
				nuovoAlimentoDTO.setNomeFileImmagine(c.getString(i++));
				nuovoAlimentoDTO.setStateSend(c.getInt(i++));
			}
			if (c != null && !c.isClosed())
				c.close();
			sqlc.commit();

		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (sqlc != null)
				sqlc.closeConnection();

		}
		return nuovoAlimentoDTO;
	}

	/**
	 * Walks the ids sorted by descrizione, the same order listaNuoviAlimenti uses, and counts rows
	 * until a match. With ids 7, 3, 9 in that order, id 9 yields 2. A missing id or an exception
	 * also yields 0, the same value as a match on the first row.
	 */
	@Override
	public int getIndexNuovoAlimento(int idNuovoAlimento) {
		SQLiteConnection sqlc = null;
		int i=0;
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = "Select id from nuovi_alimenti order by descrizione  ";
			
			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			Cursor c = sqLiteDatabase.rawQuery(sql, null);
			int numRows = c.getCount();
			if (numRows > 0) {
				while (c.moveToNext()) {
					int idAlimentoStored = c.getInt(0);
					// This early return closes the cursor and skips the commit. The finally block
					// still releases the connection.
					if (idAlimentoStored==idNuovoAlimento) {
						c.close();
						return i;
					} else
						i++;
				}
			}
			if (c != null && !c.isClosed())
				c.close();
			sqlc.commit();

		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (sqlc != null)
				sqlc.closeConnection();

		}
		return 0;
	}
	
	/**
	 * Deletes by id and commits before the diet DAO call and the image deletion run. If either of
	 * those throws, the row stays deleted and the exception is only logged.
	 */
	@Override
	public void removeNuovoAlimento(NuovoAlimentoDTO nuovoAlimento) {

		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = "  delete  from nuovi_alimenti where id=?  ";

			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			statement = sqLiteDatabase.compileStatement(sql);

			statement.bindLong(1, nuovoAlimento.getIdAlimento());

			statement.execute();
			sqlc.commit();
			SQLiteDAOFactory.getDietaDAO(context).deleteDietaFromAlimento(nuovoAlimento);
			DBUtility.deleteImageWithName(nuovoAlimento.getNomeFileImmagine(),context);
			
		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (statement != null)
				statement.close();
			if (sqlc != null)
				sqlc.closeConnection();

		}

	}
	
	/**
	 * Overwrites the DTO's id with the time-based one, so the caller can read the new id from the
	 * passed object afterwards. The stored image name is "c" plus the id. Id 1500000000 gives
	 * c1500000000, and the photo file becomes c15000000001.jpg. getFirstNuovoAlimentoNotSend
	 * appends the same "1" when it reloads the photo. state_send is not bound here.
	 */
	@Override
	public void addNuovoAlimento(NuovoAlimentoDTO nuovoAlimento) {

		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = " insert into nuovi_alimenti(id,descrizione,nome_file ) values (?,?,?)  ";

			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			statement = sqLiteDatabase.compileStatement(sql);

			nuovoAlimento.setIdAlimento(getLastId());
			String nomeFieImmagine = "c"+nuovoAlimento.idAlimento;
			int i = 1;
			statement.bindLong(i++, nuovoAlimento.getIdAlimento());
			DBUtility.bind(statement, i++, nuovoAlimento.getNome());
			DBUtility.bind(statement, i++, nomeFieImmagine);
			
			statement.execute();
			// The photo is written before the commit, so an exception while saving it skips the
			// commit call.
			if (nuovoAlimento.getPhoto()!=null)
			{
				String name = nomeFieImmagine+"1.jpg";
				DBUtility.saveImage(nuovoAlimento.getPhoto(),name,context);
			}
			
			sqlc.commit();

		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (statement != null)
				statement.close();
			if (sqlc != null)
				sqlc.closeConnection();

		}

	}

	/**
	 * Only nome_file is changed. descrizione and state_send keep their stored values.
	 */
	@Override
	public void updateNuovoAlimento(NuovoAlimentoDTO nuovoAlimento) {
		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = " update nuovi_alimenti  set  nome_file=?  where id=?  ";

			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			statement = sqLiteDatabase.compileStatement(sql);

			int i = 1;
			DBUtility.bind(statement, i++, nuovoAlimento.getNomeFileImmagine());
			statement.bindLong(i++, nuovoAlimento.getIdAlimento());
			
			statement.execute();
			sqlc.commit();

		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (statement != null)
				statement.close();
			if (sqlc != null)
				sqlc.closeConnection();

		}

	}

	/**
	 * Writes the DTO's state_send for its id. Rows set to 0 or 3 become eligible for
	 * getFirstNuovoAlimentoNotSend, and rows set to 2 are put back to 0 by
	 * updateLockStateSendNuovoAlimentoDTO.
	 */
	@Override
	public void updateStateInvio(NuovoAlimentoDTO nuovoAlimento) {
		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = " update nuovi_alimenti  set  state_send=?  where id=? ";

			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			statement = sqLiteDatabase.compileStatement(sql);

			int i = 1;
			DBUtility.bind(statement, i++, nuovoAlimento.getStateSend());
			statement.bindLong(i++, nuovoAlimento.getIdAlimento());
			
			statement.execute();
			sqlc.commit();

		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (statement != null)
				statement.close();
			if (sqlc != null)
				sqlc.closeConnection();

		}
		
	}

	/**
	 * Returns every row sorted by descrizione. The list is created before the connection is taken,
	 * so a failing query yields an empty or partial list rather than null.
	 */
	@Override
	public List<NuovoAlimentoDTO> listaNuoviAlimenti() {
		SQLiteConnection sqlc = null;
		List<NuovoAlimentoDTO> alimenti = null;
		try {

			alimenti = new ArrayList<NuovoAlimentoDTO>();

			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = "Select id,descrizione,nome_file,state_send from nuovi_alimenti order by descrizione  ";

			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			Cursor c = sqLiteDatabase.rawQuery(sql, null);
			int numRows = c.getCount();
			if (numRows > 0) {
				int rowindex = 0;
				while (c.moveToNext()) {
					int i=0;
					NuovoAlimentoDTO nuovoAlimentoDTO = new NuovoAlimentoDTO();
					nuovoAlimentoDTO.setIdAlimento(c.getInt(i++));
					nuovoAlimentoDTO.setNome(c.getString(i++));
					nuovoAlimentoDTO.setNomeFileImmagine(c.getString(i++));
					nuovoAlimentoDTO.setStateSend(c.getInt(i++));
					nuovoAlimentoDTO.setStateSend(rowindex++);
					alimenti.add(nuovoAlimentoDTO);
				}
			}
			if (c != null && !c.isClosed())
				c.close();
			sqlc.commit();

		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (sqlc != null)
				sqlc.closeConnection();

		}
		return alimenti;
	}
	
	
	/**
	 * Picks one row whose state_send is 0 or 3. With no ORDER BY, which of several matching rows
	 * comes back is not fixed. The photo is loaded from the stored nome_file plus "1", the name
	 * addNuovoAlimento saved it under. Returns null when no row qualifies or on error.
	 */
	@Override
	public NuovoAlimentoDTO getFirstNuovoAlimentoNotSend() {
		SQLiteConnection sqlc = null;
		NuovoAlimentoDTO nuovoAlimentoDTO = null;

		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = "Select id,descrizione,nome_file,state_send from nuovi_alimenti " +
					" Where state_send=0 or state_send=3 " +
					"  limit 1 ";


			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			Cursor c = sqLiteDatabase.rawQuery(sql, null);
			int numRows = c.getCount();
			if (numRows > 0) {
				c.moveToFirst();
				int i=0;
				nuovoAlimentoDTO = new NuovoAlimentoDTO();
				nuovoAlimentoDTO.setIdAlimento(c.getInt(i++));
				nuovoAlimentoDTO.setNome(c.getString(i++));
				nuovoAlimentoDTO.setNomeFileImmagine(c.getString(i++));
				nuovoAlimentoDTO.setStateSend(c.getInt(i++));
				nuovoAlimentoDTO.setPhoto(AppUtils.getInstance(context).getBitMapFile(nuovoAlimentoDTO.getNomeFileImmagine()+"1"));
			}
			if (c != null && !c.isClosed())
				c.close();
			sqlc.commit();

		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (sqlc != null)
				sqlc.closeConnection();

		}
		return nuovoAlimentoDTO;
	}

	/**
	 * Sets every row with state_send 2 back to 0, so those rows can be picked again by
	 * getFirstNuovoAlimentoNotSend. It takes no argument and affects all such rows at once.
	 */
	@Override
	public void updateLockStateSendNuovoAlimentoDTO() {
		SQLiteConnection sqlc = null;
		SQLiteStatement statement = null;
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = " update nuovi_alimenti  set  state_send=0  where state_send=2  ";

			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			statement = sqLiteDatabase.compileStatement(sql);

			
			statement.execute();
			sqlc.commit();

		} catch (Exception e) {
			Log.e("Exception on query", e.toString());

		} finally {
			if (statement != null)
				statement.close();
			if (sqlc != null)
				sqlc.closeConnection();

		}
		
	}


}
