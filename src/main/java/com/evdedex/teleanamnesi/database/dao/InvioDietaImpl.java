/*
 * Stores and reads per-day diet submission records in the inviodieta table, where giorno holds a
 * day as Unix seconds. Every method borrows a connection from the pooled manager, runs its
 * statement, commits and releases the connection in finally. Exceptions are only logged, so
 * callers get null, 0, an empty or partly filled collection, or an unchanged table instead of an
 * error. saveInvioDieta first reads the stored row for the same day through getInvioDieta to merge
 * tipo and note. getFirstInvioDieta, updateStatoInvioDieta and updateLockInvioDietaDTO work
 * together through the stato values that decide which day is picked next.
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

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class InvioDietaImpl implements InvioDietaDAO {

    /**
     * Only passed to SqLitePoolConnectionManager.getInstance so each method can borrow a pooled
     * connection.
     */
    private Context context = null;

    public InvioDietaImpl(Context context){
        this.context = context;
    }

    /**
     * Returns the oldest day whose stato is 0 or 3, because order by giorno with limit 1 keeps
     * only the earliest match; null means no row matched or the query failed.
     */
    @Override
    public InvioDietaDTO getFirstInvioDieta() {
        SQLiteConnection dbConnection = null;
        InvioDietaDTO invioDietaDTO = null;
        try {
            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();
            String sql = "Select giorno,stato,tipo,note," +
                    "stato_inserimento from inviodieta Where " +
                    "stato=0 or stato=3  order by giorno  limit 1";
            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();
            cursor = sqLiteDatabase.rawQuery(
                    sql,
                    null);

            int numRows = cursor.getCount();
            if (numRows > 0) {
                cursor.moveToFirst();
                int col = 0;
                invioDietaDTO = new InvioDietaDTO();
                // giorno is read as int seconds and multiplied by 1000L, so the product is
                // computed as a long and cannot overflow int; e.g. 86400 becomes 86400000 ms.
                invioDietaDTO.setGiorno(new Timestamp(cursor.getInt(col++) * 1000L));

                invioDietaDTO.setStato(cursor.getInt(col++));

                invioDietaDTO.setTipo(cursor.getInt(col++));

                invioDietaDTO.setNote(cursor.getString(col++));

                invioDietaDTO.setStato_inserimento(cursor.getInt(col++));



            }

            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            dbConnection.commit();


        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }
        return invioDietaDTO;
    }

    /**
     * Matches the row whose giorno falls on the same local calendar day as the argument, so any
     * time of day finds it; if several rows share that day only the first one SQLite returns is
     * used.
     */
    @Override
    public InvioDietaDTO getInvioDieta(Date giorno) {
        SQLiteConnection dbConnection = null;
        InvioDietaDTO invioDietaDTO = null;
        List<String> parameters = new ArrayList<String>();
        try {
            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();
            String sql = "Select giorno,stato,tipo,note," +
                    "stato_inserimento from inviodieta Where " +
                    "date(giorno, 'unixepoch','localtime') = " +
                    "date(?, 'unixepoch','localtime')";

            // The Date is cut to whole Unix seconds and passed as a text argument, and the SQL
            // compares only the local day derived from it.
            parameters.add(String.valueOf((int)(giorno.getTime() / 1000L)));

            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();
            cursor = sqLiteDatabase.rawQuery(
                    sql,
                    parameters.toArray(new String[]{}));

            int numRows = cursor.getCount();
            if (numRows > 0) {
                cursor.moveToFirst();
                int col = 0;
                invioDietaDTO = new InvioDietaDTO();
                invioDietaDTO.setGiorno(new Timestamp(cursor.getInt(col++) * 1000L));

                invioDietaDTO.setStato(cursor.getInt(col++));

                invioDietaDTO.setTipo(cursor.getInt(col++));

                invioDietaDTO.setNote(cursor.getString(col++));

                invioDietaDTO.setStato_inserimento(cursor.getInt(col++));



            }

            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            dbConnection.commit();


        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }
        return invioDietaDTO;
    }

    /**
     * Writes the day's record with insert or replace after merging it with any row already stored
     * for the same local day; tipo and note are changed on the passed DTO itself, so the caller
     * sees the merged values.
     */
    @Override
    public void saveInvioDieta(InvioDietaDTO invioDieta) {
        SQLiteConnection dbConnection = null;
        String sql = null;
        SQLiteStatement statement = null;

        try{
            // This lookup opens and releases its own pooled connection before this method takes
            // one; null here means either no row for the day or a failed lookup.
            InvioDietaDTO oldInvioDieta = getInvioDieta(invioDieta.getGiorno());
            // tipo is forced to 0 when the day is new, or when the stored row is not in stato 1
            // and already has tipo 0; otherwise a requested tipo 2 becomes 1 and other values pass
            // through. E.g. stored stato 1 tipo 0 with new tipo 2 gives 1, while stored stato 0
            // tipo 0 gives 0 whatever was asked.
            if( oldInvioDieta == null || (oldInvioDieta.getStato() != 1 && oldInvioDieta.getTipo() == 0 ) ){
                invioDieta.setTipo(0);
            }
            else if(invioDieta.getTipo() == 2){
                invioDieta.setTipo(1);
            }
            // Only a null note inherits the stored text; an empty string is kept and is then
            // written like no note at all.
            if(oldInvioDieta != null && oldInvioDieta.getNote() != null && invioDieta.getNote() == null){
                invioDieta.setNote(oldInvioDieta.getNote());
            }

            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();


            // The note column is named only for non-empty text; with the four-column form, a row
            // that insert or replace replaces gets the note column's default instead of the old
            // text.
            if(invioDieta.getNote() != null && ! invioDieta.getNote().equalsIgnoreCase("")){
                sql = "insert or replace into inviodieta" +
                        "(giorno," +
                        "stato," +
                        "tipo," +
                        "note," +
                        "stato_inserimento) " +
                        "values" +
                        "(strftime('%s',date(?, 'unixepoch','localtime' ))  ,?,?,?,?) ";
            }
            else{
                sql = "insert or replace into inviodieta" +
                        "(giorno," +
                       "stato," +
                       "tipo," +
                       "stato_inserimento) " +
                        "values" +
                        "(strftime('%s',date(?, 'unixepoch','localtime' ))  ,?,?,?) ";
            }

            int i = 1;
            SQLiteDatabase db = dbConnection.getDatabase();
            statement = db.compileStatement(sql);

            // The SQL wraps this value in strftime('%s', date(..., 'localtime')), which keeps only
            // the local calendar day, so saves at different times of one day store the same
            // giorno; insert or replace then replaces the earlier row only if giorno carries a
            // unique or primary key constraint.
            statement.bindLong(i++, (int)(invioDieta.getGiorno().getTime() / 1000L));

            // stato is always stored as 0
            statement.bindLong(i++, 0 );

            statement.bindLong(i++,  invioDieta.getTipo());

            // This test must stay identical to the one that chose the SQL so the bind count equals
            // the placeholders: five with a note, four without, with stato_inserimento always
            // last.
            if(invioDieta.getNote() != null && ! invioDieta.getNote().equalsIgnoreCase("")){
                DBUtility.bind( statement, i++, invioDieta.getNote());
            }

            DBUtility.bind( statement, i++, invioDieta.getStato_inserimento());

            statement.execute();
            dbConnection.commit();

        }
        catch(Exception e){
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(statement != null){
                statement.close();
            }
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }

    }
    /**
     * Sets stato on the row whose giorno equals the DTO's seconds exactly, unlike the day-based
     * lookups, so the DTO must carry the stored day value, such as one read back by
     * getFirstInvioDieta; a time from elsewhere in the day updates nothing.
     */
    @Override
    public void updateStatoInvioDieta(InvioDietaDTO invioDieta) {
        SQLiteConnection dbConnection = null;
        String sql = null;
        SQLiteStatement statement = null;

        try{
            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();


            sql = " update inviodieta " +
                   " set stato=? where giorno=? ";


            SQLiteDatabase db = dbConnection.getDatabase();
            statement = db.compileStatement(sql);
            statement.bindLong(1, invioDieta.getStato());
            statement.bindLong(2, (int)(invioDieta.getGiorno().getTime() / 1000L));

            statement.execute();
            dbConnection.commit();

        }
        catch(Exception e){
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(statement != null){
                statement.close();
            }
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }

    }

    /**
     * Moves every row in stato 2 back to stato 0, which makes those days eligible again for
     * getFirstInvioDieta.
     */
    @Override
    public void updateLockInvioDietaDTO(){
        SQLiteConnection dbConnection = null;
        String sql = null;
        SQLiteStatement statement = null;

        try{
            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();


            sql = " update inviodieta " +
                    " set stato=0 where  stato=2 ";


            SQLiteDatabase db = dbConnection.getDatabase();
            statement = db.compileStatement(sql);


            statement.execute();
            dbConnection.commit();

        }
        catch(Exception e){
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(statement != null){
                statement.close();
            }
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }

    }

    /**
     * Returns stato_inserimento of the row on the same local day as giorno; 0 comes back both for
     * a stored 0 and when no row exists or the query fails, so callers cannot tell these apart.
     */
    @Override
    public int getStatoInserimento(Date giorno) {
        SQLiteConnection dbConnection = null;
        int stato_inserimento = 0;
        List<String> parameters = new ArrayList<String>();
        try {
            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();
            String sql = "Select stato_inserimento from inviodieta Where " +
                    "date(giorno, 'unixepoch','localtime') = " +
                    "date(?, 'unixepoch','localtime')  ";

            parameters.add(String.valueOf((int)(giorno.getTime() / 1000L)));

            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();
            cursor = sqLiteDatabase.rawQuery(
                    sql,
                    parameters.toArray(new String[]{}));

            int numRows = cursor.getCount();
            if (numRows > 0) {
                cursor.moveToFirst();
                stato_inserimento = cursor.getInt(0);
            }
            cursor.close();

            dbConnection.commit();


        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }
        return stato_inserimento;
    }

    /**
     * Lists every row with stato_inserimento 0 in giorno order; the list is empty when none match
     * and may hold only the rows read before a failure.
     */
    @Override
    public List<InvioDietaDTO> listStatiNonInseriti() {
        SQLiteConnection dbConnection = null;
        List<InvioDietaDTO> result = null;
        try {
            result = new ArrayList<InvioDietaDTO>();
            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();
            String sql = "Select giorno,stato,tipo,note," +
                    "stato_inserimento from inviodieta Where " +
                    " stato_inserimento=0 order by giorno ";

            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();
            cursor = sqLiteDatabase.rawQuery(
                    sql,
                    null);

            int numRows = cursor.getCount();
            if (numRows > 0) {
                // A new cursor sits before the first row, so the first moveToNext lands on row 0
                // and the loop visits every row.
                while (cursor.moveToNext()){
                    int col = 0;
                    InvioDietaDTO invioDietaDTO = new InvioDietaDTO();
                    invioDietaDTO.setGiorno(new Timestamp(cursor.getInt(col++) * 1000L));

                    invioDietaDTO.setStato(cursor.getInt(col++));

                    invioDietaDTO.setTipo(cursor.getInt(col++));

                    invioDietaDTO.setNote(cursor.getString(col++));

                    invioDietaDTO.setStato_inserimento(cursor.getInt(col++));

                    result.add(invioDietaDTO);
                }
            }

            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            dbConnection.commit();


        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }
        return result;
    }

    /**
     * Deletes every row of inviodieta, with no filter.
     */
    @Override
    public void deleteInvioDieta() {
        SQLiteConnection dbConnection = null;
        String sql = null;
        SQLiteStatement statement = null;

        try{
            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();


            sql = " delete  from inviodieta  ";

            SQLiteDatabase db = dbConnection.getDatabase();
            statement = db.compileStatement(sql);
            statement.execute();
            dbConnection.commit();

        }
        catch(Exception e){
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(statement != null){
                statement.close();
            }
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }

    }

    /**
     * Returns the rows whose local day lies between the local days of from and to, both ends
     * included, keyed by that day as yyyy-MM-dd; if two rows give the same key, the one read later
     * replaces the earlier.
     */
    @Override
    public HashMap<String, InvioDietaDTO> listaDateInvioEventiFrom(Date from, Date to) {

        SQLiteConnection dbConnection = null;
        HashMap<String, InvioDietaDTO> result = null;
        List<String> parameters = new ArrayList<String>();
        // Formats keys in the JVM default time zone, while the SQL filter uses SQLite's localtime
        // conversion.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            result = new HashMap<String, InvioDietaDTO>();
            dbConnection = SqLitePoolConnectionManager.getInstance(context).getConnection();
            String sql = "Select giorno,stato,tipo,note," +
                    "stato_inserimento from inviodieta Where " +
                    " date(giorno, 'unixepoch','localtime') >= " +
                    "date(?, 'unixepoch','localtime') and " +
                    "date(giorno, 'unixepoch','localtime') <= " +
                    "date(?, 'unixepoch','localtime') ";

            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();

            // Order matters: the first placeholder is the lower bound from, the second the upper
            // bound to; if from falls on a later day than to, no row can match and the map stays
            // empty.
            parameters.add(String.valueOf((int)(from.getTime() / 1000L)));

            parameters.add(String.valueOf((int)(to.getTime() / 1000L)));

            cursor = sqLiteDatabase.rawQuery(
                    sql,
                    parameters.toArray(new String[]{}));

            int numRows = cursor.getCount();
            if (numRows > 0) {
                while (cursor.moveToNext()){
                    int col = 0;
                    InvioDietaDTO invioDietaDTO = new InvioDietaDTO();
                    long t =  cursor.getInt(col++) * 1000L;
                    invioDietaDTO.setGiorno(new Timestamp(t));

                    invioDietaDTO.setStato(cursor.getInt(col++));

                    invioDietaDTO.setTipo(cursor.getInt(col++));

                    invioDietaDTO.setNote(cursor.getString(col++));

                    invioDietaDTO.setStato_inserimento(cursor.getInt(col++));

                    String day = dateFormat.format(invioDietaDTO.getGiorno());
                    result.put(day, invioDietaDTO);
                }
            }

            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            dbConnection.commit();


        } catch (Exception e) {
            Log.e("Exception on query", e.toString());
        }
        finally{
            if(dbConnection != null){
                dbConnection.closeConnection();
            }
        }
        return result;

    }

}
