package com.evdedex.teleanamnesi.database;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;

import com.evdedex.teleanamnesi.database.dao.DefinizioniDAO;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DBUtility {

    /* ATTENZIONE!
     * DEBUG determina se la piattaforma è di produzione o di debug
     * se è uguale a true la piattaforma è in modalità debug
     * se è uguale a false la piattaforma è in modalità produzione
     */
    public static final boolean DEBUG = true ;

    public static final boolean FOODMONITOR = true;
    public static final boolean DIETOPOCKET = false ;

    /**
     * Picks the stored locale that matches the phone language, falling back to the last stored
     * one.
     */
    public static String getLocale(Context context)
	   {
		   //recupero la chiave ed effettuo il match per vedere se disponibile è presente
		   
		   //recupero locale di sistema di default
		   String localePhone = Locale.getDefault().getLanguage();
		   String localeChoice = null;
		   
		   //recupero le chiavi disponibili
		   DefinizioniDAO lDefinizioneDAO = SQLiteDAOFactory.getDefinizioneDAO(context);
		   
		   List<String> listaLocale = lDefinizioneDAO.listLocale();
		   
		   for(int i=0; i < listaLocale.size(); i++)
		   {
			   // Each pass overwrites the choice, so when no entry matches, the last locale in the
			   // list is returned; an empty list returns null.
			   localeChoice = listaLocale.get(i);
			   // Only the language code of the default locale is compared, ignoring case, so "IT"
			   // matches "it".
			   if (localeChoice.equalsIgnoreCase(localePhone))
			   {
				  return localeChoice;
			   }
		   }
		return localeChoice;	
	   }

       public static void bind(SQLiteStatement statement, int index, String value)
       {
         // A null string is bound as SQL NULL; bindString would reject a null value.
         if (value != null) {
            statement.bindString(index, value);
         } else {
            statement.bindNull(index);
         }
       }

       public static void bind(SQLiteStatement statement, int index, long value) {
         statement.bindLong(index, value);
       }

       /*
       *
       * Questa funzione permette di verificare se una data è compresa tra la data minima e la data massima
       *
       * */
       public static boolean comapreDate(Date dataDaValutare,Date dataMinima,Date dataMassima)
       {
           //differenza in millisecond = getTime()
           if( dataDaValutare.getTime() >= dataMinima.getTime() && dataDaValutare.getTime() <= dataMassima.getTime() )
           {
               return true;
           }
           else return false;
       }

       public static boolean saveImage(Bitmap bitmap, String imageName, Context context)
       {
           FileOutputStream fileOutStream = null;
           boolean salvata = false;
           try
           {
               fileOutStream = context.openFileOutput(imageName,Context.MODE_PRIVATE);
               // JPEG at quality 70; the result is false when compress fails or any exception
               // occurs before it.
               salvata = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutStream);
           }
           catch(Exception e)
           {
               e.printStackTrace();
           }
           finally
           {
               // Flush and close run even after a failure; errors while closing are ignored and do
               // not change the result.
               try
               {
                   if(fileOutStream != null)
                   {
                      fileOutStream.flush();
                      fileOutStream.close();
                   }
               }
               catch(Exception e)
               {
               }
           }
           return salvata;
       }

       public static boolean checkBloccoModificaGiorno(Date dataProgrammazione, Context context)
       {
           // Always false, so no day is ever blocked from editing.
           return false;
       }

    public static boolean deleteImageWithName(String nomeFoto, Context mContext)
    {
        // Appends ".jpg", so callers pass the name without extension, e.g. "foto1" deletes
        // "foto1.jpg".
        String nomeFileFoto = nomeFoto+".jpg";

        return  mContext.deleteFile(nomeFileFoto);
    }
}
