/*
 * Reads and writes rows of the eventi table, with each method taking its own pooled connection,
 * committing after success and closing it in a finally block. addEvento first looks for an event
 * with the same description, ignoring case, and reuses that id. Otherwise it inserts with fonte 2
 * and an id equal to the current epoch second or one past the largest stored id, whichever is
 * greater. Exceptions are only logged, so lookups return null, lists may be empty or partly
 * filled, and failed writes change nothing.
 */
package com.evdedex.teleanamnesi.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.evdedex.teleanamnesi.database.SQLiteConnection;
import com.evdedex.teleanamnesi.database.SqLitePoolConnectionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventiImpl implements EventiDAO {

	/**
	 * Handed to the connection pool on every call; the DAO keeps no other state.
	 */
	private Context context = null;

	public EventiImpl(Context context) {
		super();
		this.context = context;
	}

	private int getLastId() {
		// restituisce un id per l'evento basato sull'ora corrente in secondi
		Date d = new Date();
		// Seconds since the epoch cast to int, e.g. 1,700,000,000,500 ms becomes 1700000000; two
		// inserts within the same second get the same id here, and addEvento moves the second on.
		return (int) (d.getTime() / 1000);
	}

	/**
	 * Looks up an event by its description, ignoring the case of ASCII letters; returns only the
	 * first match, or null when none matches or the query fails.
	 */
	private EventiDTO getEventoWithString(EventiDTO eventoCercato) {
		SQLiteConnection sqlc = null;
		EventiDTO evento = null;
		List<String> args = new ArrayList<>();
		try {

			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();
			String sql = "Select idEvento,descrizione,fonte from eventi "
					+ "Where descrizione = ? collate nocase ";
			args.add(eventoCercato.getDescrizione());

			Cursor c = sqlc.getDatabase().rawQuery(sql,
					args.toArray(new String[0]));
			int numRows = c.getCount();
			if (numRows > 0) {
				c.moveToFirst();
				evento = new EventiDTO();
				evento.setIdEvento(c.getInt(0));
				evento.setDescrizione(c.getString(1));
				evento.setFonte(c.getInt(2));
			}
			if (!c.isClosed())
				c.close();
			// Reached only when the query succeeded; on an exception the connection is closed
			// without a commit.
			sqlc.commit();
		} catch (Exception e) {
			// Errors leave evento null, so addEvento treats a failed lookup like a missing event
			// and goes on to insert.
			Log.e("Exception on query", e.toString());
		} finally {
			if (sqlc != null)
				sqlc.closeConnection();
		}
		return evento;
	}

	/**
	 * Returns an event carrying the requested id and the stored description and fonte, or null
	 * when no row matches or the query fails.
	 */
	@Override
	public EventiDTO getEvento(int idEvento) {
		SQLiteConnection sqlc = null;
		EventiDTO evento = null;
		List<String> args = new ArrayList<>();
		try {

			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();
			String sql = "Select descrizione,fonte from eventi "
					+ "Where idevento=? ";
			args.add(String.valueOf(idEvento));

			Cursor c = sqlc.getDatabase().rawQuery(sql,
					args.toArray(new String[0]));
			int numRows = c.getCount();
			if (numRows > 0) {
				c.moveToFirst();
				evento = new EventiDTO();
				evento.setIdEvento(idEvento);
				evento.setDescrizione(c.getString(0));
				evento.setFonte(c.getInt(1));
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
		return evento;
	}

	/**
	 * Deletes by id alone; description and fonte of the argument are ignored, and an absent id
	 * deletes nothing.
	 */
	@Override
	public void removeEvento(EventiDTO evento) {
		SQLiteConnection sqlc = null;

		SQLiteStatement statement = null;
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = " delete  from eventi where idevento=?  ";
			statement = sqlc.getDatabase().compileStatement(sql);
			statement.bindLong(1, evento.getIdEvento());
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
	 * Writes the id into the given DTO instead of returning it. When a matching description
	 * exists, nothing is inserted and fonte keeps the caller's value.
	 */
	@Override
	public void addEvento(EventiDTO evento) {

		// se l'evento c'è già verifico l'id altrimenti ne creo uno
		EventiDTO eventoIndb = getEventoWithString(evento);
		if (eventoIndb != null) {
			evento.setIdEvento(eventoIndb.getIdEvento());
		} else {
			SQLiteConnection sqlc = null;

			SQLiteStatement statement = null;
			try {
				// Example: at second 1700000000 with a stored max id of 1700000000 the query gives
				// 1700000001, which wins; with a max id of 5 the time value wins.
				int newId = getLastId();
				sqlc = SqLitePoolConnectionManager.getInstance(context)
						.getConnection();
				// An event added earlier in the same second holds that id: the next free one is taken.
				newId = Math.max(newId, (int) DatabaseUtils.longForQuery(sqlc.getDatabase(),
						"select ifnull(max(idEvento), 0) + 1 from eventi", null));

				// Every event inserted here gets fonte 2, which keeps it editable by updateEvento.
				String sql = " insert into eventi(idevento,descrizione,fonte) values (?,?,2)  ";
				statement = sqlc.getDatabase().compileStatement(sql);
				statement.bindLong(1, newId);
				statement.bindString(2, evento.getDescrizione());
				statement.execute();
				sqlc.commit();
				// Set only after the commit, so a failed insert leaves the DTO's id unchanged.
				evento.setIdEvento(newId);
				evento.setFonte(2);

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

	/**
	 * Only rows with fonte above 1 are changed. An id that is absent or has a lower fonte updates
	 * nothing and raises no error.
	 */
	@Override
	public void updateEvento(EventiDTO evento) {
		SQLiteConnection sqlc = null;

		SQLiteStatement statement = null;
		try {
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = " update eventi  set  descrizione=? where idevento=? and fonte>1  ";
			statement = sqlc.getDatabase().compileStatement(sql);
			statement.bindString(1, evento.getDescrizione());
			statement.bindLong(2, evento.getIdEvento());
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
	 * Returns every event ordered by description, or an empty list for an empty table.
	 */
	@Override
	public List<EventiDTO> listaEventi() {
		SQLiteConnection sqlc = null;
		List<EventiDTO> result = null;

		try {
			result = new ArrayList<>();
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();
			String sql = "Select distinct idevento,descrizione,fonte from eventi order by descrizione ";

			Cursor c = sqlc.getDatabase().rawQuery(sql, null);

			int numRows = c.getCount();
			if (numRows > 0) {
				while (c.moveToNext()) {
					EventiDTO evento = new EventiDTO();
					evento.setIdEvento(c.getInt(0));
					evento.setDescrizione(c.getString(1));
					evento.setFonte(c.getInt(2));
					result.add(evento);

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

		return result;
	}

}
