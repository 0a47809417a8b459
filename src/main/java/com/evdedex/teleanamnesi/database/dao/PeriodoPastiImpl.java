/*
 * Reads meal periods from periodo_pasti and takes each period's nome and descrizione from the
 * definizioni row whose locale comes from DBUtility.getLocale. listPeriodoPasti is the base query,
 * and the string list and the index lookup are built from its result, so their positions follow
 * idperiodo_pasto ascending. Each query takes a pooled connection, commits and releases it in
 * finally. Exceptions are only logged.
 */
package com.evdedex.teleanamnesi.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdedex.teleanamnesi.database.DBUtility;
import com.evdedex.teleanamnesi.database.SQLiteConnection;
import com.evdedex.teleanamnesi.database.SqLitePoolConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class PeriodoPastiImpl implements PeriodoPastiDAO {
	
	private Context context = null;

	public PeriodoPastiImpl(Context context) {
		this.context = context;
	}

	/**
	 * The inner join leaves out any period with no definizioni row for the current locale.
	 * rowindex records each entry's 0-based position, so ids 1, 2 and 4 get 0, 1 and 2. On error
	 * the returned list is empty or partial, not null.
	 */
	@Override
	public List<PeriodoPastiDTO> listPeriodoPasti() {
		SQLiteConnection sqlc = null;
		List<PeriodoPastiDTO> listPeriodoPastiDTO = null;
		List<String> args = new ArrayList<String>();
		try {

			listPeriodoPastiDTO = new ArrayList<PeriodoPastiDTO>();

			sqlc = SqLitePoolConnectionManager.getInstance(context)
					.getConnection();

			String sql = "Select tp.idperiodo_pasto,nome,descrizione from periodo_pasti tp inner join definizioni d on tp.iddefinizione=d.iddefinizione and d.locale =? order by tp.idperiodo_pasto asc  ";
			
			SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
			args.add(DBUtility.getLocale(context));
			Cursor c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[] {}));
			int numRows = c.getCount();
			if (numRows > 0) {
				int i = 0;
				int rowindex = 0;
				while (c.moveToNext()) {
					PeriodoPastiDTO periodoPastiDTO = new PeriodoPastiDTO();
					i = 0;
					periodoPastiDTO.setIdPeriodoPasto(c.getInt(i++));
					periodoPastiDTO.setNome(c.getString(i++));
					periodoPastiDTO.setDescrizione(c.getString(i++));
					periodoPastiDTO.setRowindex(rowindex++);
					listPeriodoPastiDTO.add(periodoPastiDTO);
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
		return listPeriodoPastiDTO;
	}

	/**
	 * Returns the names in the same order as the input list. A null list throws
	 * NullPointerException.
	 */
	@Override
	public List<String> listStringPeriodoPasti(List<PeriodoPastiDTO> periodoPastiDTOs) {
		List<String>  ret= new ArrayList<>();
		for (int i=0; i<periodoPastiDTOs.size(); i++) {
			ret.add(periodoPastiDTOs.get(i).getNome());
		}
		return ret;
	}

	@Override
	public List<String> listStringPeriodoPasti() {

		List<PeriodoPastiDTO> periodoPastiDTOs = listPeriodoPasti();
		return listStringPeriodoPasti(periodoPastiDTOs);
	}

	/**
	 * Returns null when the id does not exist, when it has no definition in the current locale, or
	 * when the query throws.
	 */
	@Override
	public PeriodoPastiDTO getPeriodoPasti(int idPeriodoPasto) {
				SQLiteConnection sqlc = null;
				PeriodoPastiDTO periodoPastiDTO = null;
				List<String> args = new ArrayList<String>();
				try {

					sqlc = SqLitePoolConnectionManager.getInstance(context)
							.getConnection();

					String sql = "Select nome,descrizione from periodo_pasti tp inner join definizioni d on tp.iddefinizione=d.iddefinizione and d.locale =? and idperiodo_pasto=? ";
					args.add(DBUtility.getLocale(context));
					args.add(String.valueOf(idPeriodoPasto));
					SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
					Cursor c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[] {}));
					int numRows = c.getCount();
					if (numRows > 0) {
						c.moveToFirst();
						int i = 0;
						periodoPastiDTO = new PeriodoPastiDTO();
						periodoPastiDTO.setIdPeriodoPasto(idPeriodoPasto);
						periodoPastiDTO.setNome(c.getString(i++));
						periodoPastiDTO.setDescrizione(c.getString(i++));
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
				return periodoPastiDTO;
	}

	@Override
	public PeriodoPastiDTO getPeriodoPastiIndex(int indexForIdPeriodoPasto) {
		// list the periodoPasti and return the one at the given index
				List<PeriodoPastiDTO> listPeriodoPastiDTO = listPeriodoPasti();
				// get throws IndexOutOfBoundsException for a negative index or one past the end,
				// including when listPeriodoPasti failed and returned an empty list. Each call
				// reruns the full query.
				PeriodoPastiDTO periodoPastiDTO = listPeriodoPastiDTO
						.get(indexForIdPeriodoPasto);
				return periodoPastiDTO;
	}

}
