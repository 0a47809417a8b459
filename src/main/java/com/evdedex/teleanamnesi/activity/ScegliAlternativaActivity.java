/*
 * Decodes a course from a JSON string extra using the app's Gson setup and lists the course's
 * positions. On a tap it returns RESULT_OK with the tapped position and then closes. The three
 * index extras it received are copied unchanged into the result, so the caller can locate the
 * course again. Missing ones become -1 for the day and 0 for the meal and the course. The
 * positions shown come only from the string extra, not from the saved diet.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.ScegliAlternativaBaseAdapter;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.wsjson.customTypes.GsonHelper;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPortataResponse;

/**
 * Lists the positions of the course in BUNDLE_ALTERNATIVA; the picked one goes back to the
 * screen that asked, with the day, meal and course indices it was given.
 */
public class ScegliAlternativaActivity extends AbstractActivity {

	/**
	 * Result extra key for the index of the tapped row in the course's getPosizione() list.
	 */
	public static final String BUNDLE_INDEX_POSIZIONE = "BUNDLE_INDEX_POSIZIONE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen that asked must stay open to receive the result.
		setCloseOldActivity(false);
		setContentView(R.layout.activity_lista);
		((TextView) findViewById(R.id.titolo)).setText("Scegli l'alternativa");

		// The extra must hold a WSDietaPortataResponse serialised as JSON, with the field names
		// this Gson setup maps.
		WSDietaPortataResponse portata = new GsonHelper().getGson().fromJson(
				getIntent().getStringExtra("BUNDLE_ALTERNATIVA"), WSDietaPortataResponse.class);
		ListView lista = (ListView) findViewById(R.id.lista);
		lista.setAdapter(new ScegliAlternativaBaseAdapter(this, R.layout.activity_listaspesa_item_elv,
				portata.getPosizione()));
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent result = new Intent();
				result.putExtra("BUNDLE_INDEX_DIETAGIORNO", getIntent().getIntExtra("BUNDLE_INDEX_DIETAGIORNO", -1));
				result.putExtra("BUNDLE_INDEX_LISTPASTI", getIntent().getIntExtra("BUNDLE_INDEX_LISTPASTI", 0));
				result.putExtra("BUNDLE_INDEX_PORTATA", getIntent().getIntExtra("BUNDLE_INDEX_PORTATA", 0));
				// The row position equals the index in getPosizione(), which is the value
				// RicettaActivity compares against when flagging an alternative.
				result.putExtra(BUNDLE_INDEX_POSIZIONE, position);
				setResult(RESULT_OK, result);
				// setResult is called before finish so the result reaches the caller's
				// onActivityResult.
				finish();
			}
		});

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}
}
