/*
 * Sends a diagnostic report to the diet web service in the background. The stored diet token,
 * three strings from the caller and the device's build properties all travel in the query string
 * of a POST whose body is empty. Callers create a new instance for each report and call execute
 * with a file name, a function name and a message, as the diet manager does at each
 * synchronization step. Each I/O step catches and prints its own exception, and nothing is done
 * once the task finishes.
 */
package com.evdedex.teleanamnesi.wsjson.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.evdedex.teleanamnesi.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

public class InvioDietaErrore extends AsyncTask<String, String, String>
{
    /**
     * Used only to read string resources and the shared preferences that hold the diet token.
     */
    private Context context;
    public InvioDietaErrore(Context applicationContext) {
        context = applicationContext;
    }

    @Override
    protected String doInBackground(String... param) {

        // Build fields are read at run time and appended as they are, while the token and the
        // three params go through encode.
        String BuildID = android.os.Build.ID;
        String BuildPRODUCT = android.os.Build.PRODUCT;
        String BuildBRAND = android.os.Build.BRAND;
        String BuildDEVICE = android.os.Build.DEVICE;
        String BuildBOARD = android.os.Build.BOARD;
        String BuildBOOTLOADER = android.os.Build.BOOTLOADER;
        String BuildDISPLAY = android.os.Build.DISPLAY;
        String BuildFINGERPRINT = android.os.Build.FINGERPRINT;
        String BuildHARDWARE = android.os.Build.HARDWARE;
        String BuildHOST = android.os.Build.HOST;
        String BuildMANUFACTURER = android.os.Build.MANUFACTURER;
        String BuildMODEL = android.os.Build.MODEL;
        String BuildTAGS = android.os.Build.TAGS;
        String BuildTYPE = android.os.Build.TYPE;
        String BuildUSER = android.os.Build.USER;

        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // When no diet token has been stored yet, the empty default is sent, giving token_dieta=
        // with no value.
        String tokenDieta = sharedPref.getString(context.getString(R.string.tokenDieta), "");

        // The base address comes from a string resource. Every field is appended as a query
        // parameter followed by an ampersand, except the last.
        String mUrl = context.getString(R.string.WSDIETSERVICE) + "/api/storerrore?";

        mUrl = mUrl + "token_dieta="+encode(tokenDieta)+"&";
        mUrl = mUrl + "nome_file="+encode(param[0])+"&";
        mUrl = mUrl + "funzione="+encode(param[1])+"&";
        // A null message, which e.getMessage() can return, becomes the text null through
        // String.valueOf in encode.
        mUrl = mUrl + "errore="+encode(param[2])+"&";
        mUrl = mUrl + "BuildID="+BuildID+"&";
        mUrl = mUrl + "BuildPRODUCT="+BuildPRODUCT+"&";
        mUrl = mUrl + "BuildBRAND="+BuildBRAND+"&";
        mUrl = mUrl + "BuildDEVICE="+BuildDEVICE+"&";
        mUrl = mUrl + "BuildBOARD="+BuildBOARD+"&";
        mUrl = mUrl + "BuildBOOTLOADER="+BuildBOOTLOADER+"&";
        mUrl = mUrl + "BuildDISPLAY="+BuildDISPLAY+"&";
        mUrl = mUrl + "BuildFINGERPRINT="+BuildFINGERPRINT+"&";
        mUrl = mUrl + "BuildHARDWARE="+BuildHARDWARE+"&";
        mUrl = mUrl + "BuildHOST="+BuildHOST+"&";
        mUrl = mUrl + "BuildMANUFACTURER="+BuildMANUFACTURER+"&";
        mUrl = mUrl + "BuildMODEL="+BuildMODEL+"&";
        mUrl = mUrl + "BuildTAGS="+BuildTAGS+"&";
        mUrl = mUrl + "BuildTYPE="+BuildTYPE+"&";
        mUrl = mUrl + "BuildUSER="+BuildUSER;

        URL url = null;
        try {
            url = new URL(mUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) url.openConnection();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        // Output is enabled and POST is chosen although nothing is written. The whole report is in
        // the URL, and opening, flushing and closing the output stream only sends the empty body.
        conn.setDoOutput(true);
        try {
            conn.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        conn.setRequestProperty("Accept-Charset", "UTF-8");
        // The read timeout is 10 s and the connect timeout 15 s, both given in milliseconds;
        // together they bound how long the worker thread can block.
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        try {
            conn.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        DataOutputStream wr = null;
        try {
            wr = new DataOutputStream(conn.getOutputStream());
        } catch (IOException e) {
            // The server can't be reached, e.g. offline: the report is dropped.
            e.printStackTrace();
            conn.disconnect();
            return "";
        }
        try {
            wr.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            wr.close();
        } catch (IOException e){
            e.printStackTrace();
        }
        // The reply is read line by line and joined without separators. The finally block
        // disconnects whether or not reading succeeds.
        String result = "";
        try {
            InputStream in = new BufferedInputStream(conn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";

            while ((line = reader.readLine()) != null) {
                result += line;
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        finally {
            if (conn!=null) {
                conn.disconnect();
            }
        }

        return  "";
    }

    // URL-encodes a query parameter value, falling back to the raw value
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this fallback, which keeps the raw text, is not
            // expected to run.
            return String.valueOf(value);
        }
    }

    /**
     * Nothing is delivered back on the UI thread, and senders never wait for a result.
     */
    @Override
    protected void onPostExecute(String returner_var) {
    }
}
