/*
 * Activation screen where the user types a code. Pressing the button checks READ_PHONE_STATE and
 * asks for it if it is missing; otherwise it shows a blocking progress dialog and hands the code
 * and the device id to TokenHelper. The permission answer comes back in
 * onRequestPermissionsResult, which starts the same request when the permission is granted. Intent
 * extras mark a first access or an expired code: either one hides the bottom menu, and an expired
 * code also shows a warning. The getters expose the bound views and the dialog to code that holds
 * this activity.
 */
package com.evdedex.teleanamnesi.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.helper.TokenHelper;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.utils.AlertDialogUtil;
import com.evdedex.teleanamnesi.utils.AppUtils;

public class ActivationActivity extends AbstractActivity {

	private PinEntryEditText token_et;
	
	private TextView dataAttivazione;
	private TextView dataDisattivazione;
	private TextView stato;
	private ProgressDialog progressDialog;
	/**
	 * Request code matched in onRequestPermissionsResult to recognise the answer to this screen's
	 * permission request.
	 */
	private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 5;

	private String imei;
	public static final String BUNDLE_TOKEN_SCADUTO = "BUNDLE_TOKEN_SCADUTO";
	

	/** Nome dell'extra per salvare il primo accesso dell'app */
	public final static String BUNDLE_FIRSTACCESS = "BUNDLE_FIRSTACCESS";

	/** Variabile per gestire se primo accesso dell'app o no */
	private boolean firstAccess;

	/** Variabile per gestire se il token è scaduto oppure no */
	private boolean tokenScaduto;

	TokenHelper tokenHelper = null;

	public EditText getToken() {
		return token_et;
	}

	public TextView getDataAttivazione() {
		return dataAttivazione;
	}

	public TextView getDataDisattivazione() {
		return dataDisattivazione;
	}

	public TextView getStato() {
		return stato;
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activation_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        TextView toolbarTextview=(TextView)findViewById(R.id.toolbar_title);
        toolbarTextview.setText("Attivazione");

		tokenHelper = new TokenHelper(this);

		// Both flags default to false when the extra is absent, which is a normal visit with the
		// bottom menu shown.
		firstAccess = getIntent().getBooleanExtra(BUNDLE_FIRSTACCESS, false);
		tokenScaduto = getIntent().getBooleanExtra(BUNDLE_TOKEN_SCADUTO, false);

		dataAttivazione = (TextView) findViewById(R.id.dataAttivazione);
		dataDisattivazione = (TextView) findViewById(R.id.dataDisattivazione);
		token_et = (PinEntryEditText) findViewById(R.id.token_et);

		
		Button pulsanteAbilita = (Button) findViewById(R.id.activationButton);
		
		pulsanteAbilita.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// PERMESSO ACCESSO PHONESTATE

				if (ContextCompat.checkSelfPermission(ActivationActivity.this,
						Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED) {

					// The callback method gets the result of the request.
					ActivityCompat.requestPermissions(ActivationActivity.this,
							new String[]{Manifest.permission.READ_PHONE_STATE},
							MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

				} else {
					// Permission has already been granted

					if (token_et.getText().toString().trim().length()>0) {

						requestToken();
					} else {
						AlertDialogUtil.showAlertDialog(ActivationActivity.this,
								"Ok", "Avviso",
								"Codice di attivazione non inserito. Inserisci il codice");
					}

				}

			
			}
		});

		stato = (TextView) findViewById(R.id.stato);

		// Runs after every view returned by the getters has been bound, including stato just
		// above.
		tokenHelper.setActivity();

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();

		// The bottom menu's listeners were already set above; this only hides the menu for a first
		// access or an expired code.
		if (firstAccess || tokenScaduto) {
			findViewById(R.id.botmenu).setVisibility(View.GONE);
		}

		if (tokenScaduto) {
			AlertDialogUtil.showAlertDialog(this, "Ok", "Avviso",
					"Codice di attivazione scaduto. Inserisci un nuovo codice");

		}

	}

	private void requestToken() {


		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
				Context.TELEPHONY_SERVICE);

		// The dialog is kept in a field and exposed by getProgressDialog; nothing in this class
		// dismisses it, and it cannot be cancelled by touch or by back.
		progressDialog = new ProgressDialog(ActivationActivity.this);
		progressDialog.setMessage("Attendi...");
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

		// The raw field text is passed as typed; the trim in the click handler served only the
		// emptiness check.
		tokenHelper.attivaToken(token_et.getText().toString(),
				AppUtils.getDeviceId(ActivationActivity.this));

		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only this screen's request code is handled; any other code falls through with no action.
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				  requestToken();

			} else {

				Toast.makeText(ActivationActivity.this,
						"Devi accettare le condizioni per poter accedere alle funzionalità richieste",
						Toast.LENGTH_LONG).show();
			}
			return;
		}

		}
	}


}
