/*
 * Loads food groups by joining gruppialimenti to definizioni and keeping only definitions whose
 * locale equals DBUtility.getLocale(context). Name and description therefore come back in that
 * locale. Each method takes a pooled connection, commits after a successful read and closes it in
 * finally. Errors are logged and give an empty list or null.
 */
package com.evdedex.teleanamnesi.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteConnection;
import com.evdedex.teleanamnesi.database.SqLitePoolConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class GruppoAlimentoImpl implements GruppoAlimentoDAO {

	private Context context = null;

	public GruppoAlimentoImpl(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Sorted by orderV ascending; a group with no definition in the current locale is left out,
	 * since the inner join drops it.
	 */
	@Override
	public List<GruppoAlimentoDTO> listGruppiAlimenti() {
		SQLiteConnection sqlc = null;
		List<GruppoAlimentoDTO> result = null;
		List<String> args = new ArrayList<>();
		try {
			result = new ArrayList<>();
			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();
			String sql = "Select tp.ID_GruppoAlimento,nome,descrizione "
					+ "from gruppialimenti tp inner join definizioni d on tp.iddefinizione=d.iddefinizione "
					+ "and d.locale =?   order by orderV asc  ";

			args.add(DBUtility.getLocale(context));

			Cursor c = sqlc.getDatabase().rawQuery(sql,
					args.toArray(new String[0]));

			int numRows = c.getCount();
			if (numRows > 0) {
				while (c.moveToNext()) {
					GruppoAlimentoDTO gruppoAlimentoDTO = new GruppoAlimentoDTO();
					gruppoAlimentoDTO.setIdGruppoAlimento(c.getInt(0));
					gruppoAlimentoDTO.setNome(c.getString(1));
					gruppoAlimentoDTO.setDescrizione(c.getString(2));
					result.add(gruppoAlimentoDTO);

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

	/**
	 * Returns null when the id is unknown, has no definition in the current locale, or the query
	 * fails.
	 */
	@Override
	public GruppoAlimentoDTO getGruppoAlimento(int idGruppoAlimento) {
		SQLiteConnection sqlc = null;
		GruppoAlimentoDTO gruppoAlimentoDTO = null;
		List<String> args = new ArrayList<>();
		try {

			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();
			// The id filter sits in the join condition; for an inner join it restricts rows
			// exactly as a WHERE clause would.
			String sql = "Select nome,descrizione from gruppialimenti tp inner join definizioni d on tp.iddefinizione=d.iddefinizione "
					+ " and ID_GruppoAlimento=? and d.locale =? ";

			// Arguments follow the placeholder order: id first, then locale.
			args.add(String.valueOf(idGruppoAlimento));

			args.add(DBUtility.getLocale(context));

			Cursor c = sqlc.getDatabase().rawQuery(sql,
					args.toArray(new String[0]));
			int numRows = c.getCount();
			if (numRows > 0) {
				c.moveToFirst();
				gruppoAlimentoDTO = new GruppoAlimentoDTO();
				gruppoAlimentoDTO.setIdGruppoAlimento(idGruppoAlimento);
				gruppoAlimentoDTO.setNome(c.getString(0));
				gruppoAlimentoDTO.setDescrizione(c.getString(1));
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

		return gruppoAlimentoDTO;
	}

}
