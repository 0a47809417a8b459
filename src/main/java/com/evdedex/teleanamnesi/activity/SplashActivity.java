/*
 * Decides the first screen after launch. With no stored diet token, or with a token whose end time
 * has passed, it waits three seconds and opens ActivationActivity with a flag telling which case
 * applies. With a valid token, it stores update timestamps, requests the diet and the shopping
 * list together, and continues only once both success callbacks have arrived. It then builds the
 * grouped shopping list and opens DietaActivity. The first error of either request opens
 * DietaActivity straight away.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaResponse;
import com.evdedex.teleanamnesi.wsjson.manager.IClientResourceCallback;
import com.evdedex.teleanamnesi.wsjson.manager.WSDietaManager;
import com.evdedex.teleanamnesi.wsjson.manager.WSListaSpesaManager;

import java.util.Date;

public class SplashActivity extends AppCompatActivity implements IClientResourceCallback {

    /**
     * Delay in milliseconds, used only on the two activation paths. The valid-token path waits for
     * the network instead.
     */
    private static int SPLASH_TIME_OUT = 3000;

    private WSDietaResponse dietaResponse;
    private WSListaSpesaResponse listaSpesaResponse;
    private boolean dietaLoaded = false;
    private boolean spesaLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String tokenDieta = sharedPref.getString(getString(R.string.tokenDieta), "");

        if (TextUtils.isEmpty(tokenDieta)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, ActivationActivity.class);
                    intent.putExtra("BUNDLE_FIRSTACCESS", true);
                    startActivity(intent);
                    finish();
                }
            }, SPLASH_TIME_OUT);
        } else {

            // The token's end time is stored in seconds, and a missing value reads as 0, which
            // always counts as expired.
            int dateFineInSec = sharedPref.getInt(getString(R.string.token_dieta_data_fine), 0);

            //expired token
            int curDateInSec = (int)(new Date().getTime() / 1000);
            // Strictly earlier means expired, so an end of 1000 with a current time of 2000 goes
            // to activation, while an end equal to now still counts as valid.
            if (dateFineInSec < curDateInSec) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, ActivationActivity.class);
                        intent.putExtra("BUNDLE_TOKEN_SCADUTO", true);
                        startActivity(intent);
                        finish();
                    }
                }, SPLASH_TIME_OUT);

            } else {
                // Both last-update keys get the same millisecond timestamp taken just before the
                // downloads start.
                long last_update = new Date().getTime();

                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putLong("SP_JSONDIETA_LASTUPDATE", last_update);
                editor.putLong("SP_JSONLISTASPESA_LASTUPDATE", last_update);
                editor.putBoolean("SP_FIRSCALC", true);
                editor.apply();


                // This activity is the callback for both requests, so each reply comes back
                // through ClientResourceCallback_Success or ClientResourceCallback_Error.
                WSDietaManager.getInstance(this).getJSONDieta(this, "");
                WSListaSpesaManager.getInstance(this).getJSONListaSpesa(this, "");
            }

        }
    }

    public void SetGradient(View view)
    {
        // Builds a two-colour gradient running from bottom-left to top-right and sets it as the
        // view's background.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[] { 0xfa6e9ec, 0xf4293da});
        view.setBackground(gd);

    }

    /**
     * Only continues once both responses are present, so the grouped shopping list is always built
     * from a diet and a shopping list together. The callbacks run one at a time, so the first to
     * arrive returns without doing anything.
     */
    private void tryGoForward() {
        if(dietaLoaded && spesaLoaded) {
            WSListaSpesaManager.getInstance(this).calcolaListaSpesaRaggruppata(dietaResponse, listaSpesaResponse);

            Intent intent = new Intent(this, DietaActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public synchronized void ClientResourceCallback_Success(Object request, Object response) {
        if(response instanceof WSDietaResponse){
            dietaResponse = (WSDietaResponse)response;
            dietaLoaded = true;
        } else if(response instanceof WSListaSpesaResponse){
            spesaLoaded = true;
            listaSpesaResponse = (WSListaSpesaResponse)response;
        }

        tryGoForward();
    }

    @Override
    public synchronized void ClientResourceCallback_Error(Object request, Exception ex) {
        // When both downloads fail, the first error has already opened the diet screen.
        if (isFinishing()) return;
        Intent intent = new Intent(this, DietaActivity.class);
        startActivity(intent);
        finish();
    }
}
