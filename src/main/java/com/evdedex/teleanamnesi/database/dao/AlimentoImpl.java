/*
 * Data-access object that reads foods, with their portion sizes and nutrient values, from the
 * app's SQLite database. Its three lookup methods are one by id, a list by group, and a full-text
 * name search. Each method borrows a connection from the pool manager, builds a SQL string with
 * positional "?" parameters, runs it through rawQuery, and maps every cursor row to an AlimentoDTO
 * by reading columns in a fixed index order. The only shared state is the Context used to reach
 * the pool and the user's locale. Errors are logged rather than thrown, and the connection is
 * always handed back in finally.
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

/**
 * Each query method is independent and keeps its state in local variables, so instances hold
 * nothing between calls apart from the Context.
 */
public class AlimentoImpl implements AlimentoDAO {

	/**
	 * Used for two things: SqLitePoolConnectionManager.getInstance and DBUtility.getLocale, which
	 * supplies the definizioni.locale value bound into every query.
	 */
	private Context context = null;

	/**
	 * The Context is kept as given; no connection is opened until a query method runs.
	 */
	public AlimentoImpl(Context context) {
		this.context = context;
	}

	/**
	 * Returns the food with the given ID_Alimento, or null when neither the user's locale nor
	 * 'ita' has a definition for it.
	 */
	@Override
	public AlimentoDTO getAlimento(int idAlimento) {
		SQLiteConnection connection = null;
		List<String> listString = null;
		AlimentoDTO alimento = null;
		listString = new ArrayList<String>();
		String strQuery = null;
		int i = 0;

		try {
			// The connection comes from the shared pool and must be released through
			// closeConnection in the finally block on every path.
			connection = SqLitePoolConnectionManager.getInstance(context).getConnection();
			// The column order here fixes the cursor indexes read below: Codice is index 10,
			// NumImmagini 43, acPantoteico 56, fonte 57. Adding or moving a column means shifting
			// every later getXxx(i++) call to match.
			strQuery = "Select ID_Alimento,ID_GruppoAlimento,nome,QntS,QntM,QntL,QtMin,QtMax,Quantum,Condimento,lower(Codice), Calorie,Alcol,Proteine,Lipidi,Glicidi,Amido,OligoSaccaridi,"
					+ "FibraTotale,Colesterolo,AcidiGrassiSaturi,AcidiGrassiPolinsaturi,AcidiGrassiMonoinsaturi,Calcio,Sodio,Potassio,Fosforo,Ferro,Zinco,AcidoFolico,Niacina,RiboFlavina,Tiamina,"
					+ "VitaminaA,VitaminaB6,VitaminaC,VitaminaD,VitaminaE,AcidoOssalico,Cellulosa,Purine,Acqua,ParteEdibile,NumImmagini,"
					+ "cloro,iodio,cromo,magnesio,manganese,molibdeno,selenio,rame,vitaminaB12,vitaminaK,vitaminaB8,caffeina,acPantoteico ";
			// prec is a constant 1 for this half and 2 for the 'ita' half. Because the halves
			// differ in prec, UNION cannot merge them, and "order by prec" puts the user-locale
			// row first.
			strQuery += ",fonte,sg.descrizione,1 as prec";
			// The first "?" binds to the user's locale, as the first element added to listString.
			strQuery += " from alimenti p inner join definizioni d on p.iddefinizione=d.iddefinizione and d.locale =?";
			strQuery += " inner join sottogruppialimenti sg on sg.idsottogruppo=p.idsottogruppo ";
			strQuery += " where ID_Alimento= ?";
			// se non lo trovo nella lingua dell utente uso l'italiano
			strQuery += " union Select ID_Alimento,ID_GruppoAlimento,nome,QntS,QntM,QntL,QtMin,QtMax,Quantum,Condimento,lower(Codice),"
					+ "Calorie,Alcol,Proteine,Lipidi,Glicidi,Amido,OligoSaccaridi,FibraTotale,Colesterolo,"
					+ "AcidiGrassiSaturi,AcidiGrassiPolinsaturi,AcidiGrassiMonoinsaturi,Calcio,Sodio,Potassio,Fosforo,Ferro,Zinco," + "AcidoFolico,Niacina,RiboFlavina,Tiamina,"
					+ "VitaminaA,VitaminaB6,VitaminaC,VitaminaD,VitaminaE,AcidoOssalico,Cellulosa,Purine,Acqua,ParteEdibile,NumImmagini,"
					+ "cloro,iodio,cromo,magnesio,manganese,molibdeno,selenio,rame,vitaminaB12,vitaminaK,vitaminaB8,caffeina,acPantoteico";
			// Even when the user's locale is itself 'ita', both halves still match, and two rows
			// come back that differ only in prec.
			strQuery += ",fonte,sg.descrizione,2 as prec";
			// The fallback locale is a literal, not a bound parameter, so only two id placeholders
			// follow the locale one.
			strQuery += " from alimenti p inner join definizioni d on p.iddefinizione=d.iddefinizione and d.locale ='ita'";
			strQuery += " inner join sottogruppialimenti sg on sg.idsottogruppo=p.idsottogruppo ";
			strQuery += "   where ID_Alimento= ?";
			// ORDER BY on a UNION sorts the combined result, so prec 1 rows from the user's locale
			// come before prec 2 rows.
			strQuery += " order by prec";

			// Bind values are positional: locale, then the id for the first half, then the id for
			// the second half. For idAlimento 42 the array is [locale, "42", "42"].
			listString.add(DBUtility.getLocale(context));

			listString.add(String.valueOf(idAlimento));

			// The second copy of the id fills the "?" in the 'ita' half.
			listString.add(String.valueOf(idAlimento));

			SQLiteDatabase db = connection.getDatabase();

			Cursor cursor = null;
			// If the food has a definition in both the user's locale and 'ita', both rows come back,
			// the user's locale first (prec 1). Only the first row is read.
			cursor = db.rawQuery(strQuery, listString.toArray(new String[0]));

			// When count is 0, alimento stays null, and that null is what the caller receives.
			int count = cursor.getCount();
			if (count > 0) {
				// mi posiziono sul primo
				cursor.moveToFirst();
				alimento = new AlimentoDTO();
				// creo l'oggeto su cui verranno settati i vari campi
				alimento.setIdAlimento(cursor.getInt(i++));
				alimento.setIdGruppo(cursor.getInt(i++));
				alimento.setNome(cursor.getString(i++));
				alimento.setQntS(cursor.getInt(i++));
				alimento.setQntM(cursor.getInt(i++));
				alimento.setQntL(cursor.getInt(i++));
				alimento.setQtMin(cursor.getInt(i++));
				alimento.setQtMax(cursor.getInt(i++));
				alimento.setQuantum(cursor.getInt(i++));
				alimento.setCondimento(cursor.getInt(i++) > 0);
				// This is index 10, lower(Codice), so the image name is always lower case. A null
				// or empty code falls back to the generic "alimento_icon".
				String nomeFileImmagine = cursor.getString(i++);
				if (nomeFileImmagine != null && !nomeFileImmagine.equalsIgnoreCase("")) {
					alimento.setCodice(nomeFileImmagine);
				}
				else {
					alimento.setCodice("alimento_icon");
				}
				// The image file name is derived from the code and is not read as a separate
				// column.
				alimento.setNomeFileImmagine(alimento.getCodice());
				// Calorie is read as an int and any fractional part stored in the column is
				// dropped. The remaining nutrient values are read as floats.
				alimento.setCalorie(cursor.getInt(i++));
				alimento.setAlcol(cursor.getFloat(i++));
				alimento.setProteine(cursor.getFloat(i++));
				alimento.setLipidi(cursor.getFloat(i++));
				alimento.setGlicidi(cursor.getFloat(i++));
				alimento.setAmido(cursor.getFloat(i++));
				alimento.setOligoSaccaridi(cursor.getFloat(i++));
				alimento.setFibraTotale(cursor.getFloat(i++));
				alimento.setColesterolo(cursor.getFloat(i++));
				alimento.setAcidiGrassiSaturi(cursor.getFloat(i++));
				alimento.setAcidiGrassiPolinsaturi(cursor.getFloat(i++));
				alimento.setAcidiGrassiMonoinsaturi(cursor.getFloat(i++));
				alimento.setCalcio(cursor.getFloat(i++));
				alimento.setSodio(cursor.getFloat(i++));
				alimento.setPotassio(cursor.getFloat(i++));
				alimento.setFosforo(cursor.getFloat(i++));
				alimento.setFerro(cursor.getFloat(i++));
				alimento.setZinco(cursor.getFloat(i++));
				alimento.setAcidoFolico(cursor.getFloat(i++));
				alimento.setNiacina(cursor.getFloat(i++));
				alimento.setRiboFlavina(cursor.getFloat(i++));
				alimento.setTiamina(cursor.getFloat(i++));
				alimento.setVitaminaA(cursor.getFloat(i++));
				alimento.setVitaminaB6(cursor.getFloat(i++));
				alimento.setVitaminaC(cursor.getFloat(i++));
				alimento.setVitaminaD(cursor.getFloat(i++));
				alimento.setVitaminaE(cursor.getFloat(i++));
				alimento.setAcidoOssalico(cursor.getFloat(i++));
				alimento.setCellulosa(cursor.getFloat(i++));
				alimento.setPurine(cursor.getFloat(i++));
				alimento.setAcqua(cursor.getFloat(i++));
				alimento.setParteEdibile(cursor.getFloat(i++));
				// Index 43. The check below has to run after this read, because it replaces values
				// set earlier from columns 10 and 43.
				alimento.setNumImmagini(cursor.getInt(i++));

				// A food with no images is shown with the generic icon as one image, even if
				// Codice was non-empty. For example, Codice "pane" with NumImmagini 0 ends up as
				// code "alimento_icon" and count 1.
				if (alimento.getNumImmagini() == 0) {
					alimento.setNumImmagini(1);
					alimento.setCodice("alimento_icon");
					alimento.setNomeFileImmagine(alimento.getCodice());
				}
				// Reading resumes at index 44; the image override above does not consume a column.
				alimento.setCloro(cursor.getFloat(i++));
				alimento.setIodio(cursor.getFloat(i++));
				alimento.setCromo(cursor.getFloat(i++));
				alimento.setMagnesio(cursor.getFloat(i++));
				alimento.setManganese(cursor.getFloat(i++));
				alimento.setMolibdeno(cursor.getFloat(i++));
				alimento.setSelenio(cursor.getFloat(i++));
				alimento.setRame(cursor.getFloat(i++));
				alimento.setVitaminaB12(cursor.getFloat(i++));
				alimento.setVitaminaK(cursor.getFloat(i++));
				alimento.setVitaminaB8(cursor.getFloat(i++));
				alimento.setCaffeina(cursor.getFloat(i++));
				alimento.setAcPantoteico(cursor.getFloat(i++));

				// Index 57 is the last column read here. Columns 58 (sg.descrizione) and 59 (prec)
				// are left unread, so SottoGruppo is not set by this method.
				alimento.setFonte(cursor.getInt(i++));

				// Each DTO starts at a 100 quantity, which matches values given per 100 units of
				// food.
				alimento.setQuantita(100f);

			}

			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			// This commit runs only when the query succeeds. An exception skips it and goes
			// straight to the catch block.
			connection.commit();
		}
		catch (Exception e) {
			// Any exception, including one from a missing column or a failed connection, is logged
			// and swallowed. The method then returns whatever alimento holds at that point.
			Log.e("Exception on query", e.toString());
		}
		finally {
			// The connection goes back to the pool whether the query succeeded or failed.
			if (connection != null)
				connection.closeConnection();
		}

		return alimento;

	}

	/**
	 * Lists foods in one group, or in all groups when idGruppoAlimenti is -1. Foods with images
	 * come first, then foods without images, each part sorted by nome. The result is an empty
	 * list, never null, when nothing matches.
	 */
	@Override
	public List<AlimentoDTO> listaAlimenti(int idGruppoAlimenti) {
		SQLiteConnection connection = null;
		List<String> listString = null;
		List<AlimentoDTO> listaAlimenti = null;

		listString = new ArrayList<String>();
		String strQuery = null;
		int i = 0;

		try {
			// The list is created before any database work, so a failure to connect still yields
			// an empty list.
			listaAlimenti = new ArrayList<AlimentoDTO>();

			connection = SqLitePoolConnectionManager.getInstance(context).getConnection();
			// Same column order as getAlimento, so fonte is index 57 and sg.descrizione index 58.
			// Both UNION halves must keep identical column counts and order.
			strQuery = "Select ID_Alimento,ID_GruppoAlimento,nome,QntS,QntM,QntL,QtMin,QtMax,Quantum,Condimento,lower(Codice)," + "Calorie,Alcol, "
					+ "Proteine,Lipidi,Glicidi,Amido,OligoSaccaridi,FibraTotale,Colesterolo," + "AcidiGrassiSaturi,AcidiGrassiPolinsaturi,AcidiGrassiMonoinsaturi, "
					+ "Calcio,Sodio,Potassio,Fosforo,Ferro,Zinco,AcidoFolico,Niacina,RiboFlavina,Tiamina," + "VitaminaA,VitaminaB6,VitaminaC,VitaminaD,VitaminaE, "
					+ "AcidoOssalico,Cellulosa,Purine,Acqua,ParteEdibile ,NumImmagini," + "cloro,iodio,cromo,magnesio,manganese,molibdeno,selenio,rame,vitaminaB12, "
					+ "vitaminaK,vitaminaB8,caffeina,acPantoteico  ";

			strQuery += ",fonte,sg.descrizione,1 as prec";
			strQuery += " from alimenti p inner join definizioni d on p.iddefinizione=d.iddefinizione and d.locale =? ";
			strQuery += "inner join sottogruppialimenti sg on sg.idsottogruppo=p.idsottogruppo";
			// The WHERE clause is assembled in pieces. With a group id it becomes
			// "ID_GruppoAlimento= ? and NumImmagini>0"; with -1 it is just "NumImmagini>0".
			strQuery += " where   ";
			// The group filter and its "and" are added under the same condition as the bind value
			// added later. The number of "?" marks and of listString entries must stay equal.
			if (idGruppoAlimenti != -1) {
				strQuery += "  ID_GruppoAlimento= ?   ";
			}
			if (idGruppoAlimenti != -1) {
				strQuery += " and   ";
			}
			// First half: only foods with at least one image, tagged prec 1.
			strQuery += "  NumImmagini>0 ";
			strQuery += "  union ";
			// gli alimenti senza immagini vengono ordinati dopo quelli con immagini
			strQuery += "Select ID_Alimento,ID_GruppoAlimento,nome,QntS,QntM,QntL,QtMin,QtMax,Quantum,Condimento,lower(Codice)," + "Calorie,Alcol,Proteine,Lipidi,Glicidi,Amido,"
					+ "OligoSaccaridi,FibraTotale,Colesterolo,AcidiGrassiSaturi,AcidiGrassiPolinsaturi,"
					+ "AcidiGrassiMonoinsaturi,Calcio,Sodio,Potassio,Fosforo,Ferro,Zinco," + "AcidoFolico,Niacina,RiboFlavina,Tiamina,"
					+ "VitaminaA,VitaminaB6,VitaminaC,VitaminaD,VitaminaE,AcidoOssalico,Cellulosa,Purine,"
					+ "Acqua,ParteEdibile ,NumImmagini,"
					+ "cloro,iodio,cromo,magnesio,manganese,molibdeno,selenio,rame,vitaminaB12,vitaminaK,vitaminaB8,caffeina,acPantoteico,fonte";
			// Second half: tagged prec 2. Unlike getAlimento, this half uses the user's locale
			// again, with no 'ita' fallback.
			strQuery += ",sg.descrizione ,2 as prec";
			strQuery += " from alimenti p inner join definizioni d on p.iddefinizione=d.iddefinizione and d.locale =?";
			strQuery += " inner join sottogruppialimenti sg on sg.idsottogruppo=p.idsottogruppo ";
			strQuery += " where   ";
			// Filter and "and" are written in one piece here, unlike the two steps used in the
			// first half.
			if (idGruppoAlimenti != -1) {
				strQuery += " ID_GruppoAlimento= ? and  ";
			}

			// Rows with NumImmagini 0 come only from this half, so they receive the generic icon
			// in the mapping loop.
			strQuery += "  NumImmagini=0 ";
			// Sorting by prec, then nome, keeps the two halves apart and alphabetises within each.
			strQuery += " order by prec,nome ";
			Log.i("query;", strQuery);

			// Bind order follows placeholder order: locale, [group], locale, [group]. For group 3
			// this is [locale, "3", locale, "3"]; for -1 it is [locale, locale].
			listString.add(DBUtility.getLocale(context));

			if (idGruppoAlimenti != -1) {
				listString.add(String.valueOf(idGruppoAlimenti));
			}

			listString.add(DBUtility.getLocale(context));

			if (idGruppoAlimenti != -1) {
				listString.add(String.valueOf(idGruppoAlimenti));
			}
			SQLiteDatabase db = connection.getDatabase();

			Cursor cursor = null;
			cursor = db.rawQuery(strQuery, listString.toArray(new String[0]));

			int count = cursor.getCount();

			AlimentoDTO alimento = null;
			int counter = 0;
			// moveToNext from the initial position before the first row visits every row in order.
			if (count > 0) {
				while (cursor.moveToNext()) {
					// i must be reset for every row, because column indexes restart at 0 on each
					// row.
					i = 0;
					alimento = new AlimentoDTO();
					alimento.setIdAlimento(cursor.getInt(i++));// 0
					alimento.setIdGruppo(cursor.getInt(i++));
					alimento.setNome(cursor.getString(i++));
					alimento.setQntS(cursor.getInt(i++));
					alimento.setQntM(cursor.getInt(i++));
					alimento.setQntL(cursor.getInt(i++));
					alimento.setQtMin(cursor.getInt(i++));
					alimento.setQtMax(cursor.getInt(i++));
					alimento.setQuantum(cursor.getInt(i++));
					alimento.setCondimento(cursor.getInt(i++) > 0);
					String nomeFileImmagine = cursor.getString(i++);
					if (nomeFileImmagine != null && !nomeFileImmagine.equalsIgnoreCase("")) {
						alimento.setCodice(nomeFileImmagine);
					}
					else {
						alimento.setCodice("alimento_icon");
					}
					alimento.setNomeFileImmagine(alimento.getCodice());
					alimento.setCalorie(cursor.getInt(i++));
					alimento.setAlcol(cursor.getFloat(i++));
					alimento.setProteine(cursor.getFloat(i++));
					alimento.setLipidi(cursor.getFloat(i++));
					alimento.setGlicidi(cursor.getFloat(i++));
					alimento.setAmido(cursor.getFloat(i++));
					alimento.setOligoSaccaridi(cursor.getFloat(i++));
					alimento.setFibraTotale(cursor.getFloat(i++));
					alimento.setColesterolo(cursor.getFloat(i++));
					alimento.setAcidiGrassiSaturi(cursor.getFloat(i++));
					alimento.setAcidiGrassiPolinsaturi(cursor.getFloat(i++));
					alimento.setAcidiGrassiMonoinsaturi(cursor.getFloat(i++));
					alimento.setCalcio(cursor.getFloat(i++));
					alimento.setSodio(cursor.getFloat(i++));
					alimento.setPotassio(cursor.getFloat(i++));
					alimento.setFosforo(cursor.getFloat(i++));
					alimento.setFerro(cursor.getFloat(i++));
					alimento.setZinco(cursor.getFloat(i++));
					alimento.setAcidoFolico(cursor.getFloat(i++));
					alimento.setNiacina(cursor.getFloat(i++));
					alimento.setRiboFlavina(cursor.getFloat(i++));
					alimento.setTiamina(cursor.getFloat(i++));
					alimento.setVitaminaA(cursor.getFloat(i++));
					alimento.setVitaminaB6(cursor.getFloat(i++));
					alimento.setVitaminaC(cursor.getFloat(i++));
					alimento.setVitaminaD(cursor.getFloat(i++));
					alimento.setVitaminaE(cursor.getFloat(i++));
					alimento.setAcidoOssalico(cursor.getFloat(i++));
					alimento.setCellulosa(cursor.getFloat(i++));
					alimento.setPurine(cursor.getFloat(i++));
					alimento.setAcqua(cursor.getFloat(i++));
					alimento.setParteEdibile(cursor.getFloat(i++));
					alimento.setNumImmagini(cursor.getInt(i++));
					if (alimento.getNumImmagini() == 0) {
						alimento.setNumImmagini(1);
						alimento.setCodice("alimento_icon");
						alimento.setNomeFileImmagine(alimento.getCodice());
					}
					alimento.setCloro(cursor.getFloat(i++));
					alimento.setIodio(cursor.getFloat(i++));
					alimento.setCromo(cursor.getFloat(i++));
					alimento.setMagnesio(cursor.getFloat(i++));
					alimento.setManganese(cursor.getFloat(i++));
					alimento.setMolibdeno(cursor.getFloat(i++));
					alimento.setSelenio(cursor.getFloat(i++));
					alimento.setRame(cursor.getFloat(i++));
					alimento.setVitaminaB12(cursor.getFloat(i++));
					alimento.setVitaminaK(cursor.getFloat(i++));
					alimento.setVitaminaB8(cursor.getFloat(i++));
					alimento.setCaffeina(cursor.getFloat(i++));
					alimento.setAcPantoteico(cursor.getFloat(i++));

					alimento.setFonte(cursor.getInt(i++));
					// Index 58 is the subgroup description. The prec column at 59 is not read.
					alimento.setSottoGruppo(cursor.getString(i++));

					// nomi uguali consecutivi vengono distinti con il sottogruppo
					if (listaAlimenti.size() > 0) {
						// Only the entry added just before is compared, so names that are equal
						// but not adjacent keep their plain form. Ordering by nome is what makes
						// duplicates adjacent.
						AlimentoDTO aDto = listaAlimenti.get(listaAlimenti.size() - 1);
						if (aDto.getNome().equalsIgnoreCase(alimento.getNome())) {
							aDto = listaAlimenti.get(listaAlimenti.size() - 1);
							// Both entries get a suffix. For example, "Pane" from subgroup A
							// followed by "pane" from subgroup B become "Pane - A" and "pane - B".
							// The comparison ignores case.
							aDto.setNome(aDto.getNome() + " - " + aDto.getSottoGruppo());
							alimento.setNome(alimento.getNome() + " - " + alimento.getSottoGruppo());
						}
					}

					// counter is the 0-based position of the DTO in the returned list.
					alimento.setCounter(counter++);
					alimento.setQuantita(100f);

					listaAlimenti.add(alimento);
					alimento = null;

				}
			}

			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			// As in getAlimento, this commit runs only on success.
			connection.commit();
		}
		catch (Exception e) {
			// Errors are logged and the list built so far is returned, possibly empty or partial.
			Log.e("Exception on query", e.toString());
		}
		finally {
			if (connection != null)
				connection.closeConnection();
		}

		return listaAlimenti;

	}

	/**
	 * Finds foods whose localized name matches search through the full-text table "names". Results
	 * are sorted by nome and mapped the same way as in listaAlimenti. The result is an empty list
	 * when there are no matches or on error.
	 */
	@Override
	public List<AlimentoDTO> searchAlimenti(String search) {
		SQLiteConnection connection = null;
		List<String> listString = null;
		List<AlimentoDTO> listaAlimenti = null;
		// The cursor is declared outside the try so the finally block can close it when an
		// exception interrupts the loop.
		Cursor cursor = null;

		listString = new ArrayList<String>();
		String strQuery = null;
		int i = 0;

		try {
			listaAlimenti = new ArrayList<AlimentoDTO>();

			connection = SqLitePoolConnectionManager.getInstance(context).getConnection();
			strQuery = "Select ID_Alimento,ID_GruppoAlimento,nome,QntS,QntM,QntL,QtMin,QtMax,Quantum,Condimento,lower(Codice)," + "Calorie,Alcol,Proteine,Lipidi,Glicidi,Amido,"
					+ "OligoSaccaridi,FibraTotale,Colesterolo,AcidiGrassiSaturi,AcidiGrassiPolinsaturi,"
					+ "AcidiGrassiMonoinsaturi,Calcio,Sodio,Potassio,Fosforo,Ferro,Zinco," + "AcidoFolico,Niacina,RiboFlavina,Tiamina,"
					+ "VitaminaA,VitaminaB6,VitaminaC,VitaminaD,VitaminaE,AcidoOssalico,Cellulosa,Purine,"
					+ "Acqua,ParteEdibile ,NumImmagini,"
					+ "cloro,iodio,cromo,magnesio,manganese,molibdeno,selenio,rame,vitaminaB12,vitaminaK,vitaminaB8,caffeina,acPantoteico ";
			// The SELECT ends at sg.descrizione with no prec column, because this query has no
			// UNION.
			strQuery += ",fonte,sg.descrizione";

			// The join ties each definition name to a row of "names", whose name column is then
			// filtered with MATCH.
			strQuery += " from alimenti p inner join definizioni d on p.iddefinizione=d.iddefinizione and d.locale =?  inner join  names  on names.name=d.nome";
			// The search string is bound to MATCH, so SQLite's full-text query syntax applies to
			// it rather than a plain substring test. A string that is not a valid full-text query
			// raises an exception, which is logged below.
			strQuery += " inner join sottogruppialimenti sg on sg.idsottogruppo=p.idsottogruppo where name match ?   ";

			// The name sort makes equal names adjacent, which the duplicate-suffix step below
			// depends on.
			strQuery += " order by nome ";
			Log.i("query;", strQuery);

			// Two binds, in order: the user's locale, then the search text unchanged.
			listString.add(DBUtility.getLocale(context));

			listString.add(search);

			SQLiteDatabase db = connection.getDatabase();

			cursor = db.rawQuery(strQuery, listString.toArray(new String[0]));

			int count = cursor.getCount();

			AlimentoDTO alimento = null;
			int counter = 0;
			// The mapping below copies listaAlimenti's column-by-column reads. Any change to the
			// SELECT must be made in both places, and in getAlimento.
			if (count > 0) {
				while (cursor.moveToNext()) {
					i = 0;
					alimento = new AlimentoDTO();
					alimento.setIdAlimento(cursor.getInt(i++));// 0
					alimento.setIdGruppo(cursor.getInt(i++));
					alimento.setNome(cursor.getString(i++));
					alimento.setQntS(cursor.getInt(i++));
					alimento.setQntM(cursor.getInt(i++));
					alimento.setQntL(cursor.getInt(i++));
					alimento.setQtMin(cursor.getInt(i++));
					alimento.setQtMax(cursor.getInt(i++));
					alimento.setQuantum(cursor.getInt(i++));
					alimento.setCondimento(cursor.getInt(i++) > 0);
					String nomeFileImmagine = cursor.getString(i++);
					if (nomeFileImmagine != null && !nomeFileImmagine.equalsIgnoreCase("")) {
						alimento.setCodice(nomeFileImmagine);
					}
					else {
						alimento.setCodice("alimento_icon");
					}
					alimento.setNomeFileImmagine(alimento.getCodice());
					alimento.setCalorie(cursor.getInt(i++));
					alimento.setAlcol(cursor.getFloat(i++));
					alimento.setProteine(cursor.getFloat(i++));
					alimento.setLipidi(cursor.getFloat(i++));
					alimento.setGlicidi(cursor.getFloat(i++));
					alimento.setAmido(cursor.getFloat(i++));
					alimento.setOligoSaccaridi(cursor.getFloat(i++));
					alimento.setFibraTotale(cursor.getFloat(i++));
					alimento.setColesterolo(cursor.getFloat(i++));
					alimento.setAcidiGrassiSaturi(cursor.getFloat(i++));
					alimento.setAcidiGrassiPolinsaturi(cursor.getFloat(i++));
					alimento.setAcidiGrassiMonoinsaturi(cursor.getFloat(i++));
					alimento.setCalcio(cursor.getFloat(i++));
					alimento.setSodio(cursor.getFloat(i++));
					alimento.setPotassio(cursor.getFloat(i++));
					alimento.setFosforo(cursor.getFloat(i++));
					alimento.setFerro(cursor.getFloat(i++));
					alimento.setZinco(cursor.getFloat(i++));
					alimento.setAcidoFolico(cursor.getFloat(i++));
					alimento.setNiacina(cursor.getFloat(i++));
					alimento.setRiboFlavina(cursor.getFloat(i++));
					alimento.setTiamina(cursor.getFloat(i++));
					alimento.setVitaminaA(cursor.getFloat(i++));
					alimento.setVitaminaB6(cursor.getFloat(i++));
					alimento.setVitaminaC(cursor.getFloat(i++));
					alimento.setVitaminaD(cursor.getFloat(i++));
					alimento.setVitaminaE(cursor.getFloat(i++));
					alimento.setAcidoOssalico(cursor.getFloat(i++));
					alimento.setCellulosa(cursor.getFloat(i++));
					alimento.setPurine(cursor.getFloat(i++));
					alimento.setAcqua(cursor.getFloat(i++));
					alimento.setParteEdibile(cursor.getFloat(i++));
					alimento.setNumImmagini(cursor.getInt(i++));
					if (alimento.getNumImmagini() == 0) {
						alimento.setNumImmagini(1);
						alimento.setCodice("alimento_icon");
						alimento.setNomeFileImmagine(alimento.getCodice());
					}
					alimento.setCloro(cursor.getFloat(i++));
					alimento.setIodio(cursor.getFloat(i++));
					alimento.setCromo(cursor.getFloat(i++));
					alimento.setMagnesio(cursor.getFloat(i++));
					alimento.setManganese(cursor.getFloat(i++));
					alimento.setMolibdeno(cursor.getFloat(i++));
					alimento.setSelenio(cursor.getFloat(i++));
					alimento.setRame(cursor.getFloat(i++));
					alimento.setVitaminaB12(cursor.getFloat(i++));
					alimento.setVitaminaK(cursor.getFloat(i++));
					alimento.setVitaminaB8(cursor.getFloat(i++));
					alimento.setCaffeina(cursor.getFloat(i++));
					alimento.setAcPantoteico(cursor.getFloat(i++));

					alimento.setFonte(cursor.getInt(i++));
					// Index 58, the last column of this query.
					alimento.setSottoGruppo(cursor.getString(i++));

					// nomi uguali consecutivi vengono distinti con il sottogruppo
					if (listaAlimenti.size() > 0) {
						// Same adjacent-duplicate rule as listaAlimenti: only the previous entry
						// is checked, case-insensitively.
						AlimentoDTO aDto = listaAlimenti.get(listaAlimenti.size() - 1);
						if (aDto.getNome().equalsIgnoreCase(alimento.getNome())) {
							aDto = listaAlimenti.get(listaAlimenti.size() - 1);
							aDto.setNome(aDto.getNome() + " - " + aDto.getSottoGruppo());
							alimento.setNome(alimento.getNome() + " - " + alimento.getSottoGruppo());
						}
					}

					// Position in the search result, starting at 0 for each call.
					alimento.setCounter(counter++);
					alimento.setQuantita(100f);

					listaAlimenti.add(alimento);
					alimento = null;

				}
			}

			// The cursor is closed here on success. The isClosed check in finally then stops a
			// second close.
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			connection.commit();
		}
		catch (Exception e) {
			Log.e("Exception on query", e.toString());
		}
		finally {
			// Only this method also closes the cursor in finally, which covers the case where the
			// mapping loop throws.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (connection != null)
				connection.closeConnection();
		}

		// Never null: the list was created before the connection was requested.
		return listaAlimenti;
	}

}
