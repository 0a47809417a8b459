/*
 * Shows the day at index giorno of the saved diet as the only group of an expandable list, with
 * its meals beneath it. The shopping-list button passes the same index on. When a result comes
 * back with request code 12 and RESULT_OK, it reloads the diet from file and flags the chosen
 * alternative among the course's positions. It then has WSDietaManager recompute the shopping
 * lists and rebuilds the view. The diet is reloaded for every step, so giorno is the only state
 * kept between calls.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.DietaAdapter;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaGiornoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPastoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPosizioneResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaResponse;
import com.evdedex.teleanamnesi.wsjson.manager.WSDietaManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One diet day: its meals as pages and each meal's courses. A course with alternatives opens
 * ScegliAlternativaActivity, whose choice comes back here with request code 12.
 */
public class RicettaActivity extends AbstractActivity {

	/**
	 * Index of the day in getGiorno(). It is set once in onCreate from the intent, and is 0 when
	 * the extra is absent.
	 */
	private int giorno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ricetta);
		giorno = getIntent().getIntExtra(DietaActivity.BUNDLE_INDEX_DIETAGIORNO, 0);
		// This must come after setContentView, because mostraGiorno looks up views in this layout.
		mostraGiorno();

		findViewById(R.id.listaSpesa).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RicettaActivity.this, ListaSpesaGiornalieraActivity.class);
				intent.putExtra(DietaActivity.BUNDLE_INDEX_DIETAGIORNO, giorno);
				startActivity(intent);
			}
		});

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}

	private WSDietaGiornoResponse getGiorno(WSDietaResponse dieta) {
		// No null or range checks: the saved diet must exist and contain index giorno, or this
		// throws.
		return dieta.getData().getJsonDieta().getGiorno().get(giorno);
	}

	private void mostraGiorno() {
		WSDietaGiornoResponse dietaGiorno = getGiorno(WSDietaManager.getInstance(getApplicationContext()).getJsonDietaFromFile());
		((TextView) findViewById(R.id.titolo)).setText(dietaGiorno.getDescrizioneGiorno());

		// The day's meals are keyed by getIdGiorno(), the id of the single day passed as the group
		// list.
		HashMap<Integer, List<WSDietaPastoResponse>> pasti = new HashMap<>();
		pasti.put(dietaGiorno.getIdGiorno(), dietaGiorno.getPasto());
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.giorno);
		listView.setAdapter(new DietaAdapter(this, Collections.singletonList(dietaGiorno), pasti));
		// The list holds exactly one group, the day, so expanding group 0 opens its meals at once.
		listView.expandGroup(0);
	}

	/**
	 * Marks the picked position of the course as the selected alternative, recomputes the day's
	 * shopping lists, which also saves the diet, and shows the day again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled pick, leaves the diet untouched.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			WSDietaManager dietaManager = WSDietaManager.getInstance(getApplicationContext());
			WSDietaResponse dieta = dietaManager.getJsonDietaFromFile();
			// The day comes from giorno, not from the BUNDLE_INDEX_DIETAGIORNO in the result. The
			// meal and course indices default to 0 if the result lacks them.
			List<WSDietaPosizioneResponse> posizioni = getGiorno(dieta).getPasto()
					.get(data.getIntExtra("BUNDLE_INDEX_LISTPASTI", 0)).getPortata()
					.get(data.getIntExtra("BUNDLE_INDEX_PORTATA", 0)).getPosizione();
			int scelta = data.getIntExtra(ScegliAlternativaActivity.BUNDLE_INDEX_POSIZIONE, 0);
			// At most one position is flagged. For example, with 3 positions and scelta 1 the
			// flags become false, true, false. A scelta outside the range leaves all of them
			// false.
			for (int i = 0; i < posizioni.size(); i++) {
				posizioni.get(i).getRicetta().setAlternativaSelected(i == scelta);
			}
			dietaManager.calcolaListaSpesaGiornaliera(dieta);
			// mostraGiorno reads the file again, so the new choice shows only because the previous
			// call stored the diet.
			mostraGiorno();
		}
	}
}
