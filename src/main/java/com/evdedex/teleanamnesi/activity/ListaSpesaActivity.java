/*
 * Loads the shopping list saved by WSListaSpesaManager and flattens the day ranges of all its
 * items into one list, which it shows. A tap opens ListaSpesaAlimentoActivity with the row's
 * position under BUNDLE_INDEX_SPESA. getSpeseGiornaliere is static and public so the next screen
 * can rebuild the same flattened list from the file and index it with that position. Both screens
 * therefore rely on it yielding the ranges in the same order.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.SpesaBaseAdapter;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaItemResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSListaSpesaResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSSpesaGiornalieraResponse;
import com.evdedex.teleanamnesi.wsjson.manager.WSListaSpesaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved shopping list, one row per range of days; a range opens its foods. With no list saved
 * the screen is empty.
 */
public class ListaSpesaActivity extends AbstractActivity {

	/**
	 * Intent extra key for an index into the list returned by getSpeseGiornaliere.
	 */
	public static final String BUNDLE_INDEX_SPESA = "BUNDLE_INDEX_SPESA";

	/**
	 * The ranges of every item of the list, in order; empty when nothing is saved.
	 */
	public static List<WSSpesaGiornalieraResponse> getSpeseGiornaliere(WSListaSpesaResponse listaSpesa) {
		List<WSSpesaGiornalieraResponse> spese = new ArrayList<>();
		if (listaSpesa != null && listaSpesa.getData() != null && listaSpesa.getData().getJsonListaSpesa() != null
				&& listaSpesa.getData().getJsonListaSpesa().getListaSpesa() != null) {
			// Ranges are concatenated item by item, in list order. For example, with two items
			// holding 2 and 3 ranges the result has 5 entries, and index 3 is the second range of
			// the second item.
			for (WSListaSpesaItemResponse item : listaSpesa.getData().getJsonListaSpesa().getListaSpesa()) {
				// Each item is expected to carry a ranges list, because addAll does not accept
				// null.
				spese.addAll(item.getSpesaGiornaliera());
			}
		}
		return spese;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista);
		((TextView) findViewById(R.id.titolo)).setText("Lista della spesa");

		// The list is read from the file here rather than passed in. That way the index handed on
		// refers to the same saved data the next screen reads.
		List<WSSpesaGiornalieraResponse> spese = getSpeseGiornaliere(
				WSListaSpesaManager.getInstance(getApplicationContext()).getJsonListaSpesaFromFile());
		ListView lista = (ListView) findViewById(R.id.lista);
		lista.setAdapter(new SpesaBaseAdapter(this, R.layout.activity_listaspesa_header_elv, spese));
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ListaSpesaActivity.this, ListaSpesaAlimentoActivity.class);
				intent.putExtra(BUNDLE_INDEX_SPESA, position);
				startActivity(intent);
			}
		});

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}
}
