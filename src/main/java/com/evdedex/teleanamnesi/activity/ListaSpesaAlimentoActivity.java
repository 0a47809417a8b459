/*
 * Rebuilds the flattened range list from the saved shopping list and picks the range at the index
 * sent by ListaSpesaActivity. It then lists that range's foods with their ticks. A tap flips the
 * food's selected flag in memory and writes the whole loaded list back to file. The tick reaches
 * the file only because the food returned by the adapter belongs to the listaSpesa tree that is
 * saved.
 */
package com.evdedex.teleanamnesi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.ListaSpesaAlimentoBaseAdapter;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaAlimentoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSSpesaGiornalieraResponse;
import com.evdedex.teleanamnesi.wsjson.manager.WSListaSpesaManager;

/**
 * The foods of one range of days; a tap ticks or unticks a food, and the tick is saved with the
 * list.
 */
public class ListaSpesaAlimentoActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista);

		// Both are final because the click listener captures them and reuses the same loaded
		// object on every tap.
		final WSListaSpesaManager listaSpesaManager = WSListaSpesaManager.getInstance(getApplicationContext());
		final WSListaSpesaResponse listaSpesa = listaSpesaManager.getJsonListaSpesaFromFile();
		// The index defaults to 0 when the extra is missing. An empty saved list, or an index past
		// its end, makes get throw IndexOutOfBoundsException.
		WSSpesaGiornalieraResponse spesa = ListaSpesaActivity.getSpeseGiornaliere(listaSpesa)
				.get(getIntent().getIntExtra(ListaSpesaActivity.BUNDLE_INDEX_SPESA, 0));
		((TextView) findViewById(R.id.titolo)).setText(spesa.getRangeGiorni());

		final ListaSpesaAlimentoBaseAdapter adapter = new ListaSpesaAlimentoBaseAdapter(this,
				R.layout.activity_listaspesa_check_item, spesa.getAlimenti());
		ListView lista = (ListView) findViewById(R.id.lista);
		lista.setAdapter(adapter);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WSListaSpesaAlimentoResponse alimento = adapter.getItem(position);
				alimento.setSelected(!alimento.isSelected());
				// The file is written before the row is redrawn, so the saved state already holds
				// the new tick when the list changes.
				listaSpesaManager.saveJsonListaSpesaToFile(listaSpesa, 0);
				adapter.notifyDataSetChanged();
			}
		});

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}
}
