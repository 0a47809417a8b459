package com.evdedex.teleanamnesi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdedex.teleanamnesi.R;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the app database. On first use it runs res/raw/database.sql, which creates the tables and
 * fills the reference data (foods, groups, meal periods, definitions, event suggestions).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "teleanamnesi.db";
	/**
	 * onCreate runs only when no database file exists. Raising this calls onUpgrade, which leaves
	 * existing tables as they are.
	 */
	private static final int DATABASE_VERSION = 1;

	private Context context;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		InputStream in = context.getResources().openRawResource(R.raw.database);
		// Statements end with a semicolon at the end of a line.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
		while (scanner.hasNext()) {
			// Trimmed and skipped when empty, so trailing blank text after the last statement runs
			// nothing.
			String sql = scanner.next().trim();
			if (sql.length() > 0) {
				// Each statement is run on its own, since execSQL takes a single statement.
				db.execSQL(sql);
			}
		}
		scanner.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
