/*
 * Keeps a per-day food diary in the SQLite table dieta, where each row links a food, a meal period
 * and a day (Unix seconds in giorno) to portion counts, an oil counter and an is_photo flag that
 * separates catalogue foods (0) from user-added photo foods (1). Each operation borrows a pooled
 * connection, runs its SQL, commits and closes the connection in finally. Errors are logged and
 * the method then returns false, null or the list built so far. Most queries match rows by local
 * calendar day, so the time part of a Date rarely matters. The counter methods look a row up with
 * getDieta and then choose insert, update or delete, and most writes also pass the touched day to
 * the InvioDieta DAO.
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

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps no open connection or cursor between calls, so every public method stands alone; the
 * constructor, however, already reads from the database through getOlio.
 */
public class DietaImpl implements DietaDAO {

    /**
     * Used for every pool, DAO-factory and locale lookup below.
     */
    private Context context = null;
    /**
     * Upper bound on quantita for incQuantita, incQuantitaStop and decIncQuantita; since the
     * constructor sets it to 1, those methods keep quantita at 0 (row deleted) or 1.
     */
    private int maxPiatti;
    /**
     * Food record attached to the synthetic oil entries built in listaPerTipologiePiatto and
     * listaTotalePiatto; it is only read here, never written back to dieta.
     */
    private AlimentoDTO olioDTO;

    public DietaImpl(Context context) {
        super();
        this.context = context;
        // With a cap of 1, a second increment in incQuantita wraps to 0 and removes the row
        // instead of counting to 2.
        this.maxPiatti = 1;
        // Runs a database lookup during construction, so olioDTO is already set before any list or
        // total method uses it.
        this.getOlio();
    }

    /**
     * Adds one new row without checking for an existing one; callers such as setPiatto and
     * incQuantita call getDieta first to decide between this and updatePiatto. Returns false if
     * any step, including the InvioDieta save, throws.
     */
    private boolean insertPiatto(DietaDTO dieta) {

        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = " insert into dieta(ID_Alimento,idperiodo_pasto,giorno,quantita,qntPiatto,contOlio,qntAlimento,is_photo)" +
                    " values (?,?,?,?,?,?,?,?)";

            // The statement is compiled on the pooled connection's database so that the commit
            // below covers it.
            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            int col = 1;
            // Bind order must follow the column list of the insert: food, period, day, quantita,
            // qntPiatto, contOlio, qntAlimento, is_photo.
            statement.bindLong(col++, dieta.getPiatto().idAlimento);
            statement.bindLong(col++, dieta.getPeriodoPasti().getIdPeriodoPasto());
            // Stores the day as whole seconds since the epoch, e.g. a Date of 1700000000123 ms is
            // stored as 1700000000, and the read methods multiply by 1000 again.
            statement.bindLong(col++, (int) (dieta.getGiorno().getTime() / 1000L));
            statement.bindLong(col++, dieta.getQuantita());
            statement.bindLong(col++, dieta.getQntPiatto());
            statement.bindLong(col++, dieta.getContOlio());
            // The cast drops the fraction, e.g. a qntAlimento of 12.7 is stored as 12, whereas
            // updatePiatto and insertSceltaPiatto bind it as a double.
            statement.bindLong(col++, (int) dieta.getQntAlimento());
            // The flag comes from the runtime type of the food object, a NuovoAlimentoDTO giving
            // 1, not from dieta.isPhoto().
            statement.bindLong(col++, (dieta.getPiatto() instanceof NuovoAlimentoDTO) ? 1 : 0);
            statement.execute();

            // Passes the changed day to the InvioDieta DAO before the commit, so if that save
            // throws the commit is skipped and the method reports false.
            InvioDietaDTO invioDieta = new InvioDietaDTO();
            invioDieta.setGiorno(dieta.getGiorno());
            SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);

            // Nothing inserted on this connection counts as committed until this call returns.
            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            // Runs on success and failure alike; the statement is closed before its connection
            // goes back through closeConnection.
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

    /**
     * Removes the row for one food, period, day and qntPiatto; decQuantita, incQuantita and
     * decIncQuantita call it when a count reaches 0.
     */
    private boolean deletePiatto(DietaDTO dieta) {
        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = " delete  from dieta where ID_Alimento=? and idperiodo_pasto=? and date(giorno, 'unixepoch') = date(?, 'unixepoch')  and qntPiatto=? and is_photo=?";

            // The where clause needs five binds in this order: food, period, seconds, qntPiatto,
            // photo flag.
            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            int col = 1;
            statement.bindLong(col++, dieta.getPiatto().idAlimento);
            statement.bindLong(col++, dieta.getPeriodoPasti().getIdPeriodoPasto());
            // Without a 'localtime' modifier the date() calls compare UTC calendar days, while
            // getDieta matches rows by local calendar day.
            statement.bindLong(col++, (int) (dieta.getGiorno().getTime() / 1000L));
            statement.bindLong(col++, dieta.getQntPiatto());
            // Unlike insertPiatto, the photo flag here is taken from dieta.isPhoto(), so the DTO
            // must carry the same flag that was used to store the row.
            statement.bindLong(col++, dieta.isPhoto() ? 1 : 0);
            statement.execute();

            InvioDietaDTO invioDieta = new InvioDietaDTO();
            invioDieta.setGiorno(dieta.getGiorno());
            SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

    /**
     * Fetches the oil food by its fixed identifier through the Alimento DAO and keeps it in
     * olioDTO for the lifetime of this instance.
     */
    private void getOlio() {
        this.olioDTO = SQLiteDAOFactory.getAlimentoDAO(context).getAlimento(10186);
    }

    /**
     * Writes only the store column of rows that match food, period, exact giorno seconds and the
     * photo flag; no InvioDieta record is made.
     */
    private void setStore(DietaDTO dieta) {
        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = " update dieta set store=? where ID_Alimento=? and idperiodo_pasto=? and giorno=? and is_photo=? ";
            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            int col = 1;
            statement.bindLong(col++, dieta.getStore());
            statement.bindLong(col++, dieta.getPiatto().getIdAlimento());
            statement.bindLong(col++, dieta.getPeriodoPasti().getIdPeriodoPasto());
            // The match compares exact seconds rather than calendar days, so the DTO must hold the
            // same instant that was stored in giorno.
            statement.bindLong(col++, (int) (dieta.getGiorno().getTime() / 1000L));
            statement.bindLong(col++, (dieta.getPiatto() instanceof NuovoAlimentoDTO) ? 1 : 0);
            statement.execute();

            sqlc.commit();
        } catch (Exception e) {
            // Failures are only logged; the void signature gives callers no failure signal.
            Log.e("Exception on query", e.toString());
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }
    }

    /**
     * Loads every photo-food entry on any day, in the same shape as listaNuovoPiattoFrom but
     * without the date filter; getAll appends its result.
     */
    private List<DietaDTO> getNuoviAlimentiAll() {
        List<String> args = new ArrayList<>();
        SQLiteConnection sqlc = null;
        List<DietaDTO> result = null;
        try {
            result = new ArrayList<DietaDTO>();
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...

            String sql = "Select id,a.descrizione,nome_file,d.idperiodo_pasto,dpp.nome,d.giorno,d.quantita,d.qntPiatto," +
                    " d.contOlio,d.qntAlimento,store   ";

            // Joins each diary row to its meal period, whose localized name comes from
            // definizioni, and to nuovi_alimenti by id; rows with quantita 0 and catalogue rows
            // are left out.
            sql += " from dieta as d," +
                    "periodo_pasti tp inner join definizioni dpp on tp.iddefinizione=dpp.iddefinizione and dpp.locale =?  , " +
                    "nuovi_alimenti  a " +
                    "    where d.idperiodo_pasto=tp.idperiodo_pasto and  a.id=d.ID_Alimento  " +
                    " and quantita<>0 " +
                    " and is_photo=1 ";

            sql += " order by giorno,d.idperiodo_pasto,d.ID_Alimento,qntPiatto ";

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            // Fills the single locale placeholder used in the join on definizioni.
            args.add(DBUtility.getLocale(context));
            Cursor c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[]{}));
            // Effettuo il mapping dei risultati

            int numRows = c.getCount();
            // With zero rows the loop is skipped and the empty list created above is returned.
            if (numRows > 0) {
                while (c.moveToNext()) {
                    // The col counter walks the select list left to right, so the getters must
                    // follow the order id, descrizione, nome_file, period id, period name, giorno,
                    // quantita, qntPiatto, contOlio, qntAlimento, store.
                    NuovoAlimentoDTO alimento = new NuovoAlimentoDTO();
                    int col = 0;
                    alimento.setIdAlimento(c.getInt(col++));
                    alimento.setNome(c.getString(col++));
                    alimento.setNomeFileImmagine(c.getString(col++));


                    PeriodoPastiDTO periodoPasti = new PeriodoPastiDTO();
                    periodoPasti.setIdPeriodoPasto(c.getInt(col++));
                    periodoPasti.setNome(c.getString(col++));

                    DietaDTO dieta = new DietaDTO();

                    // The stored seconds are widened to long before being multiplied by 1000, so
                    // the product cannot overflow int.
                    dieta.setGiorno(new Timestamp((long) c.getInt(col++) * 1000L));
                    dieta.setPiatto(alimento);
                    dieta.setPeriodoPasti(periodoPasti);
                    dieta.setQuantita(c.getInt(col++));
                    dieta.setQntPiatto(c.getInt(col++));
                    dieta.setContOlio(c.getInt(col++));
                    dieta.setQntAlimento(c.getInt(col++));
                    dieta.setStore(c.getInt(col++));
                    dieta.setPhoto(true);
                    // The food's quantity is set to the portion amount stored on the row, not to a
                    // fixed base.
                    alimento.setQuantita(dieta.getQntAlimento());
                    result.add(dieta);
                }
            }
            if (c != null && !c.isClosed()) c.close();
            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        } finally {
            if (sqlc != null) sqlc.closeConnection();
        }
        return result;
    }

    @Override
    public List<DietaDTO> listaPiatto(Date giorno) {
        // A single day is the range from giorno to giorno, and since the range compares local
        // calendar days it covers the whole day of that date.
        return this.listaPiattoFrom(giorno, giorno);
    }

    /**
     * Returns all catalogue entries on all days, then all photo entries, with full nutrient data
     * on each food. On an exception the list built so far is returned.
     */
    @Override
    public List<DietaDTO> getAll() {
        SQLiteConnection sqlc = null;
        List<String> args = new ArrayList<>();
        List<DietaDTO> result = null;
        Cursor c = null;
        try {
            result = new ArrayList<DietaDTO>();
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = "Select   gp.ID_GruppoAlimento,dgp.nome,a.ID_Alimento, da.nome,QntS,QntM,QntL,QtMin,QtMax,Quantum,Condimento,lower(Codice),Calorie,Alcol,Proteine,Lipidi,Glicidi,Amido,OligoSaccaridi,FibraTotale,Colesterolo,AcidiGrassiSaturi,AcidiGrassiPolinsaturi,AcidiGrassiMonoinsaturi,Calcio,Sodio,Potassio,Fosforo,Ferro,Zinco,AcidoFolico,Niacina,RiboFlavina,Tiamina,VitaminaA,VitaminaB6,VitaminaC,VitaminaD,VitaminaE,AcidoOssalico,Cellulosa,Purine,Acqua,ParteEdibile,NumImmagini,cloro,iodio,cromo,magnesio,manganese,molibdeno,selenio,rame,vitaminaB12,vitaminaK,vitaminaB8,caffeina,acPantoteico,a.fonte,d.idperiodo_pasto,dpp.nome,d.giorno,d.quantita,d.qntPiatto," +
                    " d.contOlio,d.qntAlimento   ";
            // store is appended as the last column, after qntAlimento, and is read last in the
            // mapping loop.
            sql += " ,store ";
            sql += " from dieta as d," +
                    "periodo_pasti tp inner join definizioni dpp on tp.iddefinizione=dpp.iddefinizione and dpp.locale =?  , " +
                    "alimenti a inner join definizioni da on a.iddefinizione=da.iddefinizione and da.locale =? , " +
                    "gruppialimenti gp inner join definizioni dgp on gp.iddefinizione=dgp.iddefinizione and dgp.locale =?   " +
                    "    where d.idperiodo_pasto=tp.idperiodo_pasto and  a.ID_Alimento=d.ID_Alimento and gp.ID_GruppoAlimento=a.ID_GruppoAlimento" +
                    " and quantita<>0 ";

            // Only catalogue rows are read here; photo rows come from getNuoviAlimentiAll below.
            sql += " and is_photo=0 ";
            sql += " order by giorno,d.idperiodo_pasto,d.ID_Alimento,qntPiatto ";

            // Three identical locale values fill the placeholders of the three joins on
            // definizioni in order: meal period, food, food group.
            args.add(String.valueOf(DBUtility.getLocale(context)));
            args.add(String.valueOf(DBUtility.getLocale(context)));
            args.add(String.valueOf(DBUtility.getLocale(context)));
            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[]{}));
            // Effettuo il mapping dei risultati

            int numRows = c.getCount();
            if (numRows > 0) {
                while (c.moveToNext()) {
                    GruppoAlimentoDTO gruppoAlimento = new GruppoAlimentoDTO();
                    int col = 0;
                    gruppoAlimento.setIdGruppoAlimento(c.getInt(col++));
                    gruppoAlimento.setNome(c.getString(col++));

                    AlimentoDTO alimento = new AlimentoDTO();
                    alimento.setIdAlimento(c.getInt(col++));

                    alimento.setGruppoAlimentoDTO(gruppoAlimento);


                    alimento.setNome(c.getString(col++));
                    alimento.setQntS(c.getInt(col++));
                    alimento.setQntM(c.getInt(col++));
                    alimento.setQntL(c.getInt(col++));
                    alimento.setQtMin(c.getInt(col++));
                    alimento.setQtMax(c.getInt(col++));
                    alimento.setQuantum(c.getInt(col++));
                    // Any positive Condimento value counts as true.
                    alimento.setCondimento(c.getInt(col++) > 0);
                    String codice = c.getString(col++);
                    // A null or empty code falls back to the shared "alimento_icon" image name,
                    // and the image name is set equal to the code.
                    if ( codice != null && ! codice.equalsIgnoreCase(""))
                        alimento.setCodice(codice);
                    else
                        alimento.setCodice("alimento_icon");
                    alimento.setNomeFileImmagine(alimento.getCodice());
                    alimento.setCalorie(c.getInt(col++));
                    alimento.setAlcol(c.getFloat(col++));
                    alimento.setProteine(c.getFloat(col++));
                    alimento.setLipidi(c.getFloat(col++));
                    alimento.setGlicidi(c.getFloat(col++));
                    alimento.setAmido(c.getFloat(col++));
                    alimento.setOligoSaccaridi(c.getFloat(col++));
                    alimento.setFibraTotale(c.getFloat(col++));
                    alimento.setColesterolo(c.getFloat(col++));
                    alimento.setAcidiGrassiSaturi(c.getFloat(col++));
                    alimento.setAcidiGrassiPolinsaturi(c.getFloat(col++));
                    alimento.setAcidiGrassiMonoinsaturi(c.getFloat(col++));
                    alimento.setCalcio(c.getFloat(col++));
                    alimento.setSodio(c.getFloat(col++));
                    alimento.setPotassio(c.getFloat(col++));
                    alimento.setFosforo(c.getFloat(col++));
                    alimento.setFerro(c.getFloat(col++));
                    alimento.setZinco(c.getFloat(col++));
                    alimento.setAcidoFolico(c.getFloat(col++));
                    alimento.setNiacina(c.getFloat(col++));
                    alimento.setRiboFlavina(c.getFloat(col++));
                    alimento.setTiamina(c.getFloat(col++));
                    alimento.setVitaminaA(c.getFloat(col++));
                    alimento.setVitaminaB6(c.getFloat(col++));
                    alimento.setVitaminaC(c.getFloat(col++));
                    alimento.setVitaminaD(c.getFloat(col++));
                    alimento.setVitaminaE(c.getFloat(col++));
                    alimento.setAcidoOssalico(c.getFloat(col++));
                    alimento.setCellulosa(c.getFloat(col++));
                    alimento.setPurine(c.getFloat(col++));
                    alimento.setAcqua(c.getFloat(col++));
                    alimento.setParteEdibile(c.getFloat(col++));
                    alimento.setNumImmagini(c.getInt(col++));
                    // A food with no images is treated as having one, and that one is the default
                    // icon, which also overrides any code read above.
                    if (alimento.getNumImmagini() == 0) {
                        alimento.setNumImmagini(1);
                        alimento.setCodice("alimento_icon");
                        alimento.setNomeFileImmagine(alimento.getCodice());
                    }
                    alimento.setCloro(c.getFloat(col++));
                    alimento.setIodio(c.getFloat(col++));
                    alimento.setCromo(c.getFloat(col++));
                    alimento.setMagnesio(c.getFloat(col++));
                    alimento.setManganese(c.getFloat(col++));
                    alimento.setMolibdeno(c.getFloat(col++));
                    alimento.setSelenio(c.getFloat(col++));
                    alimento.setRame(c.getFloat(col++));
                    alimento.setVitaminaB12(c.getFloat(col++));
                    alimento.setVitaminaK(c.getFloat(col++));
                    alimento.setVitaminaB8(c.getFloat(col++));
                    alimento.setCaffeina(c.getFloat(col++));
                    alimento.setAcPantoteico(c.getFloat(col++));
                    // This query selects a.fonte, which listaPiattoFrom does not, so the period
                    // columns start one position later here.
                    alimento.setFonte(c.getInt(col++));

                    // This value is replaced at the end of the loop by the row's qntAlimento.
                    alimento.setQuantita(100);

                    PeriodoPastiDTO periodoPasti = new PeriodoPastiDTO();
                    periodoPasti.setIdPeriodoPasto(c.getInt(col++));
                    periodoPasti.setNome(c.getString(col++));

                    DietaDTO dieta = new DietaDTO();

                    // giorno comes back as an int and is widened before the conversion to
                    // milliseconds.
                    dieta.setGiorno(new Timestamp((long) c.getInt(col++) * 1000L));
                    dieta.setPiatto(alimento);
                    dieta.setPeriodoPasti(periodoPasti);
                    dieta.setQuantita(c.getInt(col++));
                    dieta.setQntPiatto(c.getInt(col++));
                    dieta.setContOlio(c.getInt(col++));
                    dieta.setQntAlimento(c.getInt(col++));
                    dieta.setStore(c.getInt(col++));
                    dieta.setPhoto(false);
                    alimento.setQuantita(dieta.getQntAlimento());
                    result.add(dieta);
                }
            }
            // Photo entries are appended after all catalogue entries, so the result is sorted only
            // within each of the two groups.
            result.addAll(this.getNuoviAlimentiAll());
            if (c != null && !c.isClosed()) c.close();
            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        } finally {
            // The cursor is also closed here, so it is released even when mapping throws.
            if (c != null && !c.isClosed()) c.close();
            if (sqlc != null) sqlc.closeConnection();
        }
        return result;
    }

    /**
     * Splits a list of entries into one sublist per meal period, in the order given by
     * listPeriodoPasti. Each sublist that has oil gets one extra synthetic oil entry, and entries
     * whose period is not in that list do not appear in the result.
     */
    @Override
    public List<List<DietaDTO>> listaPerTipologiePiatto(List<DietaDTO> listePiatti) {
        List<PeriodoPastiDTO> periodiPasti = SQLiteDAOFactory.getPeriodoPastiDAO(context).listPeriodoPasti();

        List<DietaDTO> tempListaPasti = new ArrayList<DietaDTO>();
        // Works on a copy, so matched entries can be removed without changing the caller's list.
        tempListaPasti.addAll(listePiatti);
        List<List<DietaDTO>> periodoPerPasti = new ArrayList<List<DietaDTO>>();
        DietaDTO dieta = null;
        for (PeriodoPastiDTO periodoPastiDTO : periodiPasti) {
            List<DietaDTO> pastiNelperiodo = new ArrayList<DietaDTO>();
            // The sublist is added before filling, so periods with no entries still appear as
            // empty lists and the outer index lines up with periodiPasti.
            periodoPerPasti.add(pastiNelperiodo);
            int contOlio = 0;
            // Ultimo piatto trovato in questo periodo, da cui l'olio prende giorno e periodo
            DietaDTO ultimoPiatto = null;
            for (int i = 0; i < tempListaPasti.size(); i++) {
                dieta = tempListaPasti.get(i);
                // Periods are compared by id only, so entries from different days with the same
                // period fall into the same sublist.
                if (dieta.getPeriodoPasti().getIdPeriodoPasto() == periodoPastiDTO.getIdPeriodoPasto()) {
                    contOlio += dieta.getContOlio();
                    tempListaPasti.remove(dieta);
                    // Stepping back after the removal keeps the next element from being skipped;
                    // e.g. with [A(p1), B(p2), C(p1)] and period p1, A is removed at i=0, i
                    // returns to 0 for B, and C is then found at i=1.
                    i--;
                    pastiNelperiodo.add(dieta);
                    ultimoPiatto = dieta;
                }
            }
            // The oil entry's quantita is the sum of contOlio over the period, e.g. entries with 1
            // and 2 give one oil entry of 3, and it takes its day and period from the last entry
            // matched.
            if (contOlio > 0 && ultimoPiatto != null) {
                DietaDTO dietaOlio = new DietaDTO();
                dietaOlio.setGiorno(ultimoPiatto.getGiorno());
                dietaOlio.setPeriodoPasti(ultimoPiatto.getPeriodoPasti());
                dietaOlio.setQuantita(contOlio);
                dietaOlio.setPiatto(olioDTO);
                // Oil entries have qntPiatto 1 and cannot be deleted; they are never stored in
                // dieta.
                dietaOlio.setQntPiatto(1);
                dietaOlio.setDeletable(false);
                pastiNelperiodo.add(dietaOlio);
            }
        }
        return periodoPerPasti;
    }

    /**
     * Returns photo-food entries whose local calendar day lies between the two dates, both days
     * included; listaPiattoFrom appends this list to its own results.
     */
    @Override
    public List<DietaDTO> listaNuovoPiattoFrom(Date fromDate, Date toDate) {
        List<String> args = new ArrayList<>();
        SQLiteConnection sqlc = null;
        List<DietaDTO> result = null;
        try {
            result = new ArrayList<DietaDTO>();
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...

            String sql = "Select id,a.descrizione,nome_file,d.idperiodo_pasto,dpp.nome,d.giorno,d.quantita,d.qntPiatto," +
                    " d.contOlio,d.qntAlimento,store   ";

            sql += " from dieta as d," +
                    "periodo_pasti tp inner join definizioni dpp on tp.iddefinizione=dpp.iddefinizione and dpp.locale =?  , " +
                    "nuovi_alimenti  a " +
                    "    where d.idperiodo_pasto=tp.idperiodo_pasto and  a.id=d.ID_Alimento  " +
                    " and quantita<>0 " +
                    " and is_photo=1 ";

            // Both ends are inclusive and are compared as local dates, so from and to can carry
            // any time of day.
            sql += " and " +
                    " date(giorno, 'unixepoch','localtime') >= date(?, 'unixepoch','localtime') " +
                    "and date(giorno, 'unixepoch','localtime') <= date(?, 'unixepoch','localtime') ";

            sql += " order by giorno,d.idperiodo_pasto,d.ID_Alimento,qntPiatto ";

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            args.add(String.valueOf(DBUtility.getLocale(context)));
            // Binds follow the placeholder order: locale first, then the from and to seconds.
            args.add(String.valueOf((int) (fromDate.getTime() / 1000)));
            args.add(String.valueOf((int) (toDate.getTime() / 1000)));

            Cursor c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[]{}));

            // Effettuo il mapping dei risultati

            int numRows = c.getCount();
            if (numRows > 0) {
                while (c.moveToNext()) {
                    NuovoAlimentoDTO alimento = new NuovoAlimentoDTO();
                    int col = 0;
                    alimento.setIdAlimento(c.getInt(col++));
                    alimento.setNome(c.getString(col++));
                    alimento.setNomeFileImmagine(c.getString(col++));


                    PeriodoPastiDTO periodoPasti = new PeriodoPastiDTO();
                    periodoPasti.setIdPeriodoPasto(c.getInt(col++));
                    periodoPasti.setNome(c.getString(col++));

                    DietaDTO dieta = new DietaDTO();

                    dieta.setGiorno(new Timestamp((long) c.getInt(col++) * 1000L));
                    dieta.setPiatto(alimento);
                    dieta.setPeriodoPasti(periodoPasti);
                    dieta.setQuantita(c.getInt(col++));
                    dieta.setQntPiatto(c.getInt(col++));
                    dieta.setContOlio(c.getInt(col++));
                    dieta.setQntAlimento(c.getInt(col++));

                    dieta.setStore(c.getInt(col++));
                    dieta.setPhoto(true);

                    alimento.setQuantita(dieta.getQntAlimento());

                    result.add(dieta);
                }
            }
            if (c != null && !c.isClosed()) c.close();
            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        } finally {
            if (sqlc != null) sqlc.closeConnection();
        }
        return result;
    }

    /**
     * Returns the catalogue entries for a range of local calendar days, both days included,
     * followed by the photo entries for the same range. On an exception the list built so far is
     * returned.
     */
    @Override
    public List<DietaDTO> listaPiattoFrom(Date fromDate, Date toDate) {
        SQLiteConnection sqlc = null;
        List<String> args = new ArrayList<>();
        List<DietaDTO> result = null;
        try {
            result = new ArrayList<DietaDTO>();
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...

            String sql = "Select   gp.ID_GruppoAlimento,dgp.nome,a.ID_Alimento, da.nome,QntS,QntM,QntL,QtMin,QtMax,Quantum,Condimento,lower(Codice),Calorie,Alcol,Proteine,Lipidi,Glicidi,Amido,OligoSaccaridi,FibraTotale,Colesterolo,AcidiGrassiSaturi,AcidiGrassiPolinsaturi,AcidiGrassiMonoinsaturi,Calcio,Sodio,Potassio,Fosforo,Ferro,Zinco,AcidoFolico,Niacina,RiboFlavina,Tiamina,VitaminaA,VitaminaB6,VitaminaC,VitaminaD,VitaminaE,AcidoOssalico,Cellulosa,Purine,Acqua,ParteEdibile,NumImmagini,cloro,iodio,cromo,magnesio,manganese,molibdeno,selenio,rame,vitaminaB12,vitaminaK,vitaminaB8,caffeina,acPantoteico,d.idperiodo_pasto,dpp.nome,d.giorno,d.quantita,d.qntPiatto," +
                    " d.contOlio,d.qntAlimento   ";
            sql += " ,store ";
            // Same join as getAll: meal period, food and food group, each with its name localized
            // through definizioni.
            sql += " from dieta as d," +
                    "periodo_pasti tp inner join definizioni dpp on tp.iddefinizione=dpp.iddefinizione and dpp.locale =?  , " +
                    "alimenti a inner join definizioni da on a.iddefinizione=da.iddefinizione and da.locale =? , " +
                    "gruppialimenti gp inner join definizioni dgp on gp.iddefinizione=dgp.iddefinizione and dgp.locale =?   " +
                    "    where d.idperiodo_pasto=tp.idperiodo_pasto and  a.ID_Alimento=d.ID_Alimento and gp.ID_GruppoAlimento=a.ID_GruppoAlimento" +
                    " and quantita<>0 ";
            // The two date placeholders come after the three locale placeholders in the statement,
            // which decides the order of args below.
            sql += " and " +
                    " date(giorno, 'unixepoch','localtime') >= date(?, 'unixepoch','localtime') " +
                    "and date(giorno, 'unixepoch','localtime') <= date(?, 'unixepoch','localtime') ";
            // Only catalogue rows are read here; photo rows are added by listaNuovoPiattoFrom.
            sql += " and is_photo=0 ";
            sql += " order by giorno,d.idperiodo_pasto,d.ID_Alimento,qntPiatto ";

            args.add(String.valueOf(DBUtility.getLocale(context)));
            args.add(String.valueOf(DBUtility.getLocale(context)));
            args.add(String.valueOf(DBUtility.getLocale(context)));

            // from and to are bound as seconds since the epoch, matching how giorno is stored.
            args.add(String.valueOf((int) (fromDate.getTime() / 1000)));
            args.add(String.valueOf((int) (toDate.getTime() / 1000)));
            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            Cursor c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[]{}));
            // Effettuo il mapping dei risultati

            int numRows = c.getCount();
            if (numRows > 0) {
                while (c.moveToNext()) {
                    GruppoAlimentoDTO gruppoAlimento = new GruppoAlimentoDTO();
                    int col = 0;
                    gruppoAlimento.setIdGruppoAlimento(c.getInt(col++));
                    gruppoAlimento.setNome(c.getString(col++));

                    AlimentoDTO alimento = new AlimentoDTO();
                    alimento.setIdAlimento(c.getInt(col++));

                    alimento.setGruppoAlimentoDTO(gruppoAlimento);


                    alimento.setNome(c.getString(col++));
                    alimento.setQntS(c.getInt(col++));
                    alimento.setQntM(c.getInt(col++));
                    alimento.setQntL(c.getInt(col++));
                    alimento.setQtMin(c.getInt(col++));
                    alimento.setQtMax(c.getInt(col++));
                    alimento.setQuantum(c.getInt(col++));
                    alimento.setCondimento(c.getInt(col++) > 0);
                    String codice = c.getString(col++);
                    if ( codice != null && ! codice.equalsIgnoreCase(""))
                        alimento.setCodice(codice);
                    else
                        alimento.setCodice("alimento_icon");
                    alimento.setNomeFileImmagine(alimento.getCodice());
                    alimento.setCalorie(c.getInt(col++));
                    alimento.setAlcol(c.getFloat(col++));
                    alimento.setProteine(c.getFloat(col++));
                    alimento.setLipidi(c.getFloat(col++));
                    alimento.setGlicidi(c.getFloat(col++));
                    alimento.setAmido(c.getFloat(col++));
                    alimento.setOligoSaccaridi(c.getFloat(col++));
                    alimento.setFibraTotale(c.getFloat(col++));
                    alimento.setColesterolo(c.getFloat(col++));
                    alimento.setAcidiGrassiSaturi(c.getFloat(col++));
                    alimento.setAcidiGrassiPolinsaturi(c.getFloat(col++));
                    alimento.setAcidiGrassiMonoinsaturi(c.getFloat(col++));
                    alimento.setCalcio(c.getFloat(col++));
                    alimento.setSodio(c.getFloat(col++));
                    alimento.setPotassio(c.getFloat(col++));
                    alimento.setFosforo(c.getFloat(col++));
                    alimento.setFerro(c.getFloat(col++));
                    alimento.setZinco(c.getFloat(col++));
                    alimento.setAcidoFolico(c.getFloat(col++));
                    alimento.setNiacina(c.getFloat(col++));
                    alimento.setRiboFlavina(c.getFloat(col++));
                    alimento.setTiamina(c.getFloat(col++));
                    alimento.setVitaminaA(c.getFloat(col++));
                    alimento.setVitaminaB6(c.getFloat(col++));
                    alimento.setVitaminaC(c.getFloat(col++));
                    alimento.setVitaminaD(c.getFloat(col++));
                    alimento.setVitaminaE(c.getFloat(col++));
                    alimento.setAcidoOssalico(c.getFloat(col++));
                    alimento.setCellulosa(c.getFloat(col++));
                    alimento.setPurine(c.getFloat(col++));
                    alimento.setAcqua(c.getFloat(col++));
                    alimento.setParteEdibile(c.getFloat(col++));
                    alimento.setNumImmagini(c.getInt(col++));
                    if (alimento.getNumImmagini() == 0) {
                        alimento.setNumImmagini(1);
                        alimento.setCodice("alimento_icon");
                        alimento.setNomeFileImmagine(alimento.getCodice());
                    }
                    alimento.setCloro(c.getFloat(col++));
                    alimento.setIodio(c.getFloat(col++));
                    alimento.setCromo(c.getFloat(col++));
                    alimento.setMagnesio(c.getFloat(col++));
                    alimento.setManganese(c.getFloat(col++));
                    alimento.setMolibdeno(c.getFloat(col++));
                    alimento.setSelenio(c.getFloat(col++));
                    alimento.setRame(c.getFloat(col++));
                    alimento.setVitaminaB12(c.getFloat(col++));
                    alimento.setVitaminaK(c.getFloat(col++));
                    alimento.setVitaminaB8(c.getFloat(col++));
                    alimento.setCaffeina(c.getFloat(col++));
                    alimento.setAcPantoteico(c.getFloat(col++));
                    // This select has no fonte column, so the period id follows acPantoteico
                    // directly; the 100 here is replaced below by qntAlimento.
                    alimento.setQuantita(100);

                    PeriodoPastiDTO periodoPasti = new PeriodoPastiDTO();
                    periodoPasti.setIdPeriodoPasto(c.getInt(col++));
                    periodoPasti.setNome(c.getString(col++));

                    DietaDTO dieta = new DietaDTO();

                    dieta.setGiorno(new Timestamp((long) c.getInt(col++) * 1000L));
                    dieta.setPiatto(alimento);
                    dieta.setPeriodoPasti(periodoPasti);
                    dieta.setQuantita(c.getInt(col++));
                    dieta.setQntPiatto(c.getInt(col++));
                    dieta.setContOlio(c.getInt(col++));
                    dieta.setQntAlimento(c.getInt(col++));
                    dieta.setStore(c.getInt(col++));
                    dieta.setPhoto(false);
                    alimento.setQuantita(dieta.getQntAlimento());

                    result.add(dieta);
                }
            }
            // Appends the photo entries for the same range before this connection is committed and
            // closed.
            result.addAll(this.listaNuovoPiattoFrom(fromDate, toDate));
            if (c != null && !c.isClosed()) c.close();
            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        } finally {
            if (sqlc != null) sqlc.closeConnection();
        }
        return result;
    }

    @Override
    public AlimentoDTO listaTotalePiatto(List<DietaDTO> listePiatti, Date fromDate, Date toDate) {

        return null;
    }

    /**
     * Adds up the nutrient amounts of every entry on the given day, as returned by each entry's
     * calcoloQuantita. Each entry with oil adds a separate oil amount rather than one sum per
     * period.
     */
    @Override
    public AlimentoDTO listaTotalePiatto(Date giorno) {
        AlimentoDTO totaleAlimento = new AlimentoDTO();
        List<DietaDTO> dietaGiorno = this.listaPiatto(giorno);
        for (DietaDTO dieta : dietaGiorno) {
            // somma adds into totaleAlimento, so the total builds up over the loop, starting from
            // a new AlimentoDTO.
            totaleAlimento.somma(dieta.calcoloQuantita());
            // An entry with contOlio 2 adds the oil food's amount for quantita 2 and qntPiatto 1,
            // built the same way as the oil entries in listaPerTipologiePiatto.
            if (dieta.getContOlio() > 0 && dieta != null) {
                DietaDTO dietaOlio = new DietaDTO();
                dietaOlio.setGiorno(dieta.getGiorno());
                dietaOlio.setQuantita(dieta.getContOlio());
                dietaOlio.setPiatto(olioDTO);
                dietaOlio.setQntPiatto(1);
                dietaOlio.setDeletable(false);
                totaleAlimento.somma(dietaOlio.calcoloQuantita());
            }
        }
        return totaleAlimento;
    }

    /**
     * Inserts or overwrites one entry, using getDieta to check whether a row with the same food,
     * period, local day, qntPiatto and photo flag already exists.
     */
    @Override
    public boolean setPiatto(DietaDTO dieta) {
        DietaDTO notNewRecord = this.getDieta(dieta);
        if (notNewRecord != null) {
            // The same DTO serves as both old and new, so the existing row keeps its key and gets
            // the new values.
            return this.updatePiatto(dieta, dieta);
        } else
            return this.insertPiatto(dieta);
    }

    /**
     * Looks up the row for a food, period, local day, qntPiatto and photo flag and returns it as a
     * new DTO, or null if none matches or the query fails. The key fields are copied from the
     * argument and the counts come from the row.
     */
    @Override
    public DietaDTO getDieta(DietaDTO dieta) {
        SQLiteConnection sqlc = null;
        DietaDTO newDieta = null;
        List<String> args = new ArrayList<>();
        try {
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...


            String sql = "Select quantita,contOlio,qntAlimento ";
            sql += ",store";
            // The day is compared by local calendar date, so any time on that day finds the row.
            sql += "     from dieta  where ID_Alimento=? and idperiodo_pasto=? and date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime') and qntPiatto=?";
            sql += " and is_photo=? ";

            args.add(String.valueOf(dieta.getPiatto().getIdAlimento()));
            args.add(String.valueOf(dieta.getPeriodoPasti().getIdPeriodoPasto()));
            args.add(String.valueOf((int) (dieta.getGiorno().getTime() / 1000)));
            args.add(String.valueOf(dieta.getQntPiatto()));

            // Uses dieta.isPhoto(), so a photo entry must carry the flag set to be found.
            args.add(String.valueOf(dieta.isPhoto() ? 1 : 0));

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            Cursor c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[]{}));
            // Effettuo il mapping dei risultati

            int numRows = c.getCount();
            if (numRows > 0) {
                // Only the first row is read if more than one matches.
                c.moveToFirst();
                int col = 0;
                newDieta = new DietaDTO();

                newDieta.setPiatto(dieta.getPiatto());
                newDieta.setPeriodoPasti(dieta.getPeriodoPasti());
                newDieta.setGiorno(dieta.getGiorno());
                newDieta.setQntPiatto(dieta.getQntPiatto());
                newDieta.setQuantita(c.getInt(col++));
                newDieta.setContOlio(c.getInt(col++));
                // qntAlimento is read as a float, keeping any fraction that was stored by a double
                // bind.
                newDieta.setQntAlimento(c.getFloat(col++));
                newDieta.setStore(c.getInt(col++));
                newDieta.setPhoto(dieta.isPhoto());
            }
            if (c != null && !c.isClosed()) c.close();
            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        } finally {
            if (sqlc != null) sqlc.closeConnection();
        }

        return newDieta;
    }

    /**
     * Like getDieta but without qntPiatto in the key, so it finds the entry for a food, period and
     * day whatever its portion size, and reports that portion size from the row.
     */
    @Override
    public DietaDTO getDietaPerAlimentoEsclusivo(DietaDTO dieta) {
        SQLiteConnection sqlc = null;
        DietaDTO newDieta = null;
        List<String> args = new ArrayList<>();
        Cursor c = null;
        try {
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...


            String sql = "Select qntPiatto,contOlio,qntAlimento ";
            sql += ",store";
            // The key leaves out qntPiatto, so if several portion sizes exist for that food and
            // day, only the first row found is used.
            sql += " from dieta  where ID_Alimento=? and idperiodo_pasto=? and date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime')  ";
            sql += " and is_photo=? ";

            args.add(String.valueOf(dieta.getPiatto().getIdAlimento()));
            args.add(String.valueOf(dieta.getPeriodoPasti().getIdPeriodoPasto()));
            args.add(String.valueOf((int) (dieta.getGiorno().getTime() / 1000)));
            // The photo flag in the query comes from the food's runtime type, but the returned DTO
            // copies isPhoto() from the argument.
            args.add(String.valueOf((dieta.getPiatto() instanceof NuovoAlimentoDTO) ? 1 : 0));

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            c = sqLiteDatabase.rawQuery(sql, args.toArray(new String[]{}));
            // Effettuo il mapping dei risultati

            int numRows = c.getCount();
            if (numRows > 0) {
                c.moveToFirst();
                int col = 0;
                newDieta = new DietaDTO();

                newDieta.setPiatto(dieta.getPiatto());
                newDieta.setPeriodoPasti(dieta.getPeriodoPasti());
                newDieta.setGiorno(dieta.getGiorno());
                newDieta.setQntPiatto(c.getInt(col++));
                newDieta.setContOlio(c.getInt(col++));
                newDieta.setQntAlimento(c.getFloat(col++));
                newDieta.setStore(c.getInt(col++));
                newDieta.setPhoto(dieta.isPhoto());
                // quantita is set to 1 instead of being read from the row.
                newDieta.setQuantita(1);
            }

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        } finally {
            if (c != null && !c.isClosed()) c.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return newDieta;
    }

    /**
     * Rewrites every column of the row matched by the old entry's food, period, local day,
     * qntPiatto and photo flag with the new entry's values, then records the old entry's day for
     * sending.
     */
    @Override
    public boolean updatePiatto(DietaDTO oldDieta, DietaDTO newDieta) {

        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = " update dieta set ID_Alimento=?,idperiodo_pasto=?," +
                    "giorno=?," +
                    "quantita=?," +
                    "qntPiatto=?," +
                    " contOlio=?," +
                    "qntAlimento=? " +
                    ",store=? " +
                    " where ID_Alimento=? and idperiodo_pasto=? and date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime') " +
                    "and qntPiatto=? " +

                    "and is_photo=?";

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            int col = 1;
            // The first eight binds are the new values in the order of the set list, and the last
            // five are the old key.
            statement.bindLong(col++, newDieta.getPiatto().idAlimento);
            statement.bindLong(col++, newDieta.getPeriodoPasti().getIdPeriodoPasto());
            statement.bindLong(col++, (int) (newDieta.getGiorno().getTime() / 1000L));
            statement.bindLong(col++, newDieta.getQuantita());
            statement.bindLong(col++, newDieta.getQntPiatto());

            statement.bindLong(col++, newDieta.getContOlio());
            // qntAlimento is bound as a double here, so fractional amounts are kept.
            statement.bindDouble(col++, newDieta.getQntAlimento());
            statement.bindLong(col++, newDieta.getStore());
            statement.bindLong(col++, oldDieta.getPiatto().idAlimento);
            statement.bindLong(col++, oldDieta.getPeriodoPasti().getIdPeriodoPasto());
            // The old row is matched by its day, as getDieta found it, whatever its time.
            statement.bindLong(col++, (int) (oldDieta.getGiorno().getTime() / 1000L));
            statement.bindLong(col++, oldDieta.getQntPiatto());

            // The photo flag of the old row comes from the food's runtime type.
            statement.bindLong(col++, (oldDieta.getPiatto() instanceof NuovoAlimentoDTO) ? 1 : 0);
            statement.execute();

            InvioDietaDTO invioDieta = new InvioDietaDTO();
            // Only the old day is recorded, so if newDieta moves the entry to another day, that
            // day is not passed to the InvioDieta DAO here.
            invioDieta.setGiorno(oldDieta.getGiorno());
            SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

    /**
     * Moves one portion from the old entry to the new one. If the new row exists its count goes up
     * by one, capped at maxPiatti, and the old row stays as it is. Otherwise a new row with count
     * 1 is inserted and the old row, if present, loses one, being deleted at 0.
     */
    @Override
    public boolean decIncQuantita(DietaDTO oldDieta, DietaDTO newDieta) {
        // Both lookups run before any write, so later changes do not affect what was found.
        DietaDTO existsOldDieta = this.getDieta(oldDieta);
        DietaDTO existsNewDieta = this.getDieta(newDieta);
        if (existsNewDieta != null) {
            // With maxPiatti 1, an existing new row at 1 ends the call at once with true and no
            // change.
            if (existsNewDieta.getQuantita() == maxPiatti)
                return true;
            existsNewDieta.setQuantita(existsNewDieta.getQuantita() + 1);
            // Only in this branch does the method return the update's result; the other branch
            // always returns true.
            return this.updatePiatto(existsNewDieta, existsNewDieta);
        } else {
            newDieta.setQuantita(1);
            // The insert result is not checked, so the old row is still decremented if the insert
            // fails.
            this.insertPiatto(newDieta);

            if (existsOldDieta != null) {
                existsOldDieta.setQuantita(existsOldDieta.getQuantita() - 1);
                // E.g. an old row with quantita 1 drops to 0 and is deleted; with 3 it would be
                // updated to 2.
                if (existsOldDieta.getQuantita() == 0)
                    this.deletePiatto(existsOldDieta);
                else
                    this.updatePiatto(existsOldDieta, existsOldDieta);
            }


        }
        return true;
    }

    /**
     * Adds one portion to an entry, wrapping around when the count passes maxPiatti. With
     * maxPiatti 1, a missing row is inserted with quantita 1, and an existing row at 1 becomes 2 >
     * 1, is set to 0 and is deleted, so repeated calls toggle the entry.
     */
    @Override
    public boolean incQuantita(DietaDTO dieta) {
        DietaDTO notNewRecord = this.getDieta(dieta);
        if (notNewRecord != null) {
            // The new count is written into the caller's DTO, which is then the key for the update
            // or delete.
            dieta.setQuantita(notNewRecord.getQuantita() + 1);
            if (dieta.getQuantita() > maxPiatti)
                dieta.setQuantita(0);
            if (dieta.getQuantita() == 0)
                return this.deletePiatto(dieta);
            return this.updatePiatto(dieta, dieta);
        } else {
            dieta.setQuantita(1);
            return this.insertPiatto(dieta);
        }
    }

    /**
     * Adds one portion but stops at maxPiatti instead of wrapping; e.g. an existing row at 1
     * becomes 2 and is clamped back to 1, so the update rewrites the same values.
     */
    @Override
    public boolean incQuantitaStop(DietaDTO dieta) {
        DietaDTO notNewRecord = this.getDieta(dieta);
        if (notNewRecord != null) {
            dieta.setQuantita(notNewRecord.getQuantita() + 1);
            if (dieta.getQuantita() > maxPiatti)
                dieta.setQuantita(maxPiatti);
            return this.updatePiatto(dieta, dieta);
        } else {
            dieta.setQuantita(1);
            return this.insertPiatto(dieta);
        }
    }

    /**
     * Takes one portion away: a row at 1 becomes 0 and is deleted, and a count below 0 is clamped
     * to 0 before that check. With no matching row nothing changes and true is returned.
     */
    @Override
    public boolean decQuantita(DietaDTO dieta) {
        DietaDTO notNewRecord = this.getDieta(dieta);
        if (notNewRecord != null) {
            dieta.setQuantita(notNewRecord.getQuantita() - 1);
            if (dieta.getQuantita() < 0)
                dieta.setQuantita(0);
            if (dieta.getQuantita() == 0)
                return this.deletePiatto(dieta);
            return this.updatePiatto(dieta, dieta);
        } else
            return true;

    }


    /**
     * Replaces every entry of toDay with copies of the entries of day, using one connection and
     * one commit at the end. Copying a day onto itself returns true and changes nothing.
     */
    @Override
    public boolean copyDieta(Date day, Date toDay) {

        Calendar cDay = Calendar.getInstance();
        cDay.setTime(day);
        int yearDay = cDay.get(Calendar.YEAR);
        int monthDay = cDay.get(Calendar.MONTH);
        int dayDay = cDay.get(Calendar.DATE);

        Calendar cToDay = Calendar.getInstance();
        cToDay.setTime(toDay);
        int yearToDay = cToDay.get(Calendar.YEAR);
        int monthToDay = cToDay.get(Calendar.MONTH);
        int dayToDay = cToDay.get(Calendar.DATE);

        // Year, month and day are compared in the default time zone of Calendar.getInstance(), the
        // same local day that the SQL 'localtime' modifier uses.
        if (yearDay == yearToDay && monthDay == monthToDay && dayDay == dayToDay)
            return true;

        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();

            // The target day is cleared first so the copies do not add to rows it already has;
            // since the two days differ, the source rows are not touched.
            String sql = "delete  from dieta where  date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime')";
            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            int col = 1;
            statement.bindLong(col++, (int) (toDay.getTime() / 1000L));
            statement.execute();
            // The first statement is closed here because the variable is reused for the insert,
            // and finally then closes only the second one.
            if (statement != null) statement.close();

            // Every copied row gets toDay's exact seconds in giorno. store is not in the column
            // list, so the copies do not carry the source rows' store values.
            String sql1 = "  insert into  dieta (ID_Alimento,idperiodo_pasto,giorno,quantita,qntPiatto,contOlio,qntAlimento,is_photo)" +
                    " select ID_Alimento,idperiodo_pasto,?,quantita,qntPiatto,contOlio,qntAlimento,is_photo " +
                    " from dieta  " +
                    " where  date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime')";

            sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql1);
            col = 1;
            statement.bindLong(col++, (int) (toDay.getTime() / 1000L));
            // The first bind is the new giorno value and the second is the source day to copy
            // from.
            statement.bindLong(col++, (int) (day.getTime() / 1000L));
            statement.execute();

            InvioDietaDTO invioDieta = new InvioDietaDTO();
            // Only the target day is recorded, since the source day is unchanged.
            invioDieta.setGiorno(toDay);
            SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }


    /**
     * With quantita 0, deletes all rows for the food, period and local day, whatever their
     * qntPiatto; otherwise inserts a new row without checking for an existing one.
     */
    @Override
    public boolean insertSceltaPiatto(DietaDTO dieta) {
        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;

        String sql;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            if (dieta.getQuantita() == 0) {
                // Unlike deletePiatto, this key leaves out qntPiatto and compares local calendar
                // days.
                sql = " delete  from dieta where ID_Alimento=? and idperiodo_pasto=? and date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime') ";
                sql += "and is_photo=?";
                SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
                statement = sqLiteDatabase.compileStatement(sql);
                int col = 1;
                statement.bindLong(col++, dieta.getPiatto().idAlimento);
                statement.bindLong(col++, dieta.getPeriodoPasti().getIdPeriodoPasto());
                statement.bindLong(col++, (int) (dieta.getGiorno().getTime() / 1000L));
                // The photo flag here comes from isPhoto(), while the insert branch uses the
                // food's runtime type.
                statement.bindLong(col++, dieta.isPhoto() ? 1 : 0);
            } else {
                sql = " insert  into dieta(ID_Alimento,idperiodo_pasto,giorno,quantita,qntPiatto,contOlio,qntAlimento";
                sql += ",is_photo";
                sql += ") values (?,?,?,?,?,?,?";
                sql += ",?";
                sql += ")";
                SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
                statement = sqLiteDatabase.compileStatement(sql);
                int col = 1;
                statement.bindLong(col++, dieta.getPiatto().idAlimento);
                statement.bindLong(col++, dieta.getPeriodoPasti().getIdPeriodoPasto());
                statement.bindLong(col++, (int) (dieta.getGiorno().getTime() / 1000L));
                statement.bindLong(col++, dieta.getQuantita());
                statement.bindLong(col++, dieta.getQntPiatto());
                statement.bindLong(col++, dieta.getContOlio());
                // qntAlimento is bound as a double, keeping fractions.
                statement.bindDouble(col++, dieta.getQntAlimento());
                statement.bindLong(col++, (dieta.getPiatto() instanceof NuovoAlimentoDTO) ? 1 : 0);
            }
            // Both branches leave a compiled statement, so a single execute serves either one.
            statement.execute();
            sqlc.commit();
            // Here the InvioDieta record is made after the commit, so if it throws the change
            // stays stored even though false is returned.
            InvioDietaDTO invioDieta = new InvioDietaDTO();
            invioDieta.setGiorno(dieta.getGiorno());
            SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

    /**
     * With quantita 0, deletes all rows for the food, period and local day; otherwise changes
     * qntPiatto, contOlio and qntAlimento on every such row while keeping quantita and store.
     */
    @Override
    public boolean updateSceltaPiatto(DietaDTO dieta) {
        SQLiteConnection sqlc = null;

        String sql;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            if (dieta.getQuantita() == 0) {
                sql = " delete  from dieta where ID_Alimento=? and idperiodo_pasto=? and date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime') ";
                sql += "and is_photo=?";
                SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
                statement = sqLiteDatabase.compileStatement(sql);
                int col = 1;
                statement.bindLong(col++, dieta.getPiatto().idAlimento);
                statement.bindLong(col++, dieta.getPeriodoPasti().getIdPeriodoPasto());
                statement.bindLong(col++, (int) (dieta.getGiorno().getTime() / 1000L));
                statement.bindLong(col++, (dieta.getPiatto() instanceof NuovoAlimentoDTO) ? 1 : 0);

            } else {
                // The where clause has no qntPiatto, so it can change rows of any portion size for
                // that food, period and day, setting them all to the same new qntPiatto.
                sql = " update dieta set qntPiatto=? , contOlio=?,qntAlimento=? where ID_Alimento=? and idperiodo_pasto=? and date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime') and is_photo=? ";
                SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
                statement = sqLiteDatabase.compileStatement(sql);
                int col = 1;
                // The three set values come first, then the four key binds in the order of the
                // where clause.
                statement.bindLong(col++, dieta.getQntPiatto());
                statement.bindLong(col++, dieta.getContOlio());
                statement.bindDouble(col++, dieta.getQntAlimento());
                statement.bindLong(col++, dieta.getPiatto().idAlimento);
                statement.bindLong(col++, dieta.getPeriodoPasti().getIdPeriodoPasto());
                statement.bindLong(col++, (int) (dieta.getGiorno().getTime() / 1000L));
                statement.bindLong(col++, (dieta.getPiatto() instanceof NuovoAlimentoDTO) ? 1 : 0);
            }

            statement.execute();

            InvioDietaDTO invioDieta = new InvioDietaDTO();
            invioDieta.setGiorno(dieta.getGiorno());
            SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

    /**
     * Removes every entry of the given local day, photo ones included, and records that day for
     * sending.
     */
    @Override
    public boolean deleteDieta(Date day) {
        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = " delete  from dieta where date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime')";

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            int col = 1;
            // The seconds are bound as a long without the int cast the other methods use; the
            // date() comparison gives the same day either way.
            statement.bindLong(col++, day.getTime() / 1000L);
            statement.execute();

            InvioDietaDTO invioDieta = new InvioDietaDTO();
            invioDieta.setGiorno(day);
            SQLiteDAOFactory.getInvioDietaDAO(context).saveInvioDieta(invioDieta);

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

    /**
     * Empties the whole dieta table; no day is passed to the InvioDieta DAO.
     */
    @Override
    public boolean deleteDieta() {
        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = " delete  from dieta ";

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            statement.execute();

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

    /**
     * Removes every entry of one meal period on one local day; no day is passed to the InvioDieta
     * DAO.
     */
    @Override
    public boolean deleteDieta(Date day, int idPeriodoPasto) {
        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = " delete  from dieta where date(giorno, 'unixepoch','localtime') = date(?, 'unixepoch','localtime') and idperiodo_pasto=? ";

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            int col = 1;
            statement.bindLong(col++, (int) (day.getTime() / 1000L));
            statement.bindLong(col++, idPeriodoPasto);
            statement.execute();

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

    /**
     * Removes every photo entry of one user-added food on all days, leaving catalogue rows with
     * the same id in place.
     */
    @Override
    public boolean deleteDietaFromAlimento(NuovoAlimentoDTO alimento) {
        SQLiteConnection sqlc = null;
        SQLiteStatement statement = null;
        try {
            // Prendo recuperare la connessione...
            sqlc = SqLitePoolConnectionManager.getInstance(context).getConnection();
            // Creo la query...
            String sql = " delete  from dieta where ID_Alimento=? and is_photo=1  ";

            SQLiteDatabase sqLiteDatabase = sqlc.getDatabase();
            statement = sqLiteDatabase.compileStatement(sql);
            int col = 1;
            statement.bindLong(col++, alimento.getIdAlimento());
            statement.execute();

            sqlc.commit();
        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
            return false;
        } finally {
            if (statement != null) statement.close();
            if (sqlc != null) sqlc.closeConnection();
        }

        return true;
    }

}
