/*
 * Loads the saved diet, picks the day at the index sent under DietaActivity's key, and lists that
 * day's shopping items. A tap only calls setSelected with the flipped value and the row position.
 * Saving the whole diet and redrawing happen in the shared OnUpdateListener, which is attached to
 * every item of the day before the list is shown.
 */
package com.evdedex.teleanamnesi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.ListaSpesaGiornalieraBaseAdapter;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaGiornoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaListaSpesaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaResponse;
import com.evdedex.teleanamnesi.wsjson.manager.WSDietaManager;

/**
 * The shopping list of one diet day; a tap ticks or unticks an item, and the tick is saved with
 * the diet.
 */
public class ListaSpesaGiornalieraActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista);

		final WSDietaManager dietaManager = WSDietaManager.getInstance(getApplicationContext());
		final WSDietaResponse dieta = dietaManager.getJsonDietaFromFile();
		// Unlike DietaActivity, nothing is null-checked here. This screen needs a saved diet that
		// holds a day at the given index (default 0), or the call chain throws.
		WSDietaGiornoResponse giorno = dieta.getData().getJsonDieta().getGiorno()
				.get(getIntent().getIntExtra(DietaActivity.BUNDLE_INDEX_DIETAGIORNO, 0));
		((TextView) findViewById(R.id.titolo)).setText("Lista della spesa - " + giorno.getDescrizioneGiorno());

		final ListaSpesaGiornalieraBaseAdapter adapter = new ListaSpesaGiornalieraBaseAdapter(this,
				R.layout.activity_listaspesa_check_item, giorno.getListaSpesa());
		// One listener serves all items. It ignores the item and position it receives, because any
		// change is handled by saving the whole diet object.
		WSDietaListaSpesaResponse.OnUpdateListener listener = new WSDietaListaSpesaResponse.OnUpdateListener() {
			@Override
			public void onUpdate(WSDietaListaSpesaResponse item, int position) {
				dietaManager.saveJsonDietaToFile(dieta, 0);
				adapter.notifyDataSetChanged();
			}
		};
		// onItemClick itself neither saves nor redraws, so every item needs this listener before
		// the first tap.
		for (WSDietaListaSpesaResponse item : giorno.getListaSpesa()) {
			item.setListener(listener);
		}

		ListView lista = (ListView) findViewById(R.id.lista);
		lista.setAdapter(adapter);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WSDietaListaSpesaResponse item = adapter.getItem(position);
				item.setSelected(!item.isSelected(), position);
			}
		});

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}
}
