/*
 * Reads the diet last saved to file through WSDietaManager and lists its days. A tap opens
 * RicettaActivity and passes the tapped position under BUNDLE_INDEX_DIETAGIORNO. RicettaActivity
 * uses that number as an index into getGiorno() of the diet it reloads from the same file. The
 * more button opens a popup menu, and the bottom menu buttons are wired last.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.adapter.DietaBaseAdapter;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;
import com.evdedex.teleanamnesi.listener.MoreListener;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaGiornoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaResponse;
import com.evdedex.teleanamnesi.wsjson.manager.WSDietaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of the diet saved by the last download; a day opens its meals. With no diet saved the
 * list is empty.
 */
public class DietaActivity extends AbstractActivity {

	/**
	 * Intent extra key for the index of a day in getJsonDieta().getGiorno(). RicettaActivity and
	 * ListaSpesaGiornalieraActivity read it back with a default of 0.
	 */
	public static final String BUNDLE_INDEX_DIETAGIORNO = "BUNDLE_INDEX_DIETAGIORNO";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dieta);

		WSDietaResponse dieta = WSDietaManager.getInstance(getApplicationContext()).getJsonDietaFromFile();
		List<WSDietaGiornoResponse> giorni = new ArrayList<>();
		// Each level of the saved response is checked, because any of them can be null. In that
		// case giorni stays the empty list and the adapter gets no rows.
		if (dieta != null && dieta.getData() != null && dieta.getData().getJsonDieta() != null) {
			giorni = dieta.getData().getJsonDieta().getGiorno();
		}

		ListView lista = (ListView) findViewById(R.id.lista);
		lista.setAdapter(new DietaBaseAdapter(this, R.layout.activity_dieta_header_elv, giorni));
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DietaActivity.this, RicettaActivity.class);
				// The row position is passed as the day index. The receiving screen does not get
				// the day object, only this number.
				intent.putExtra(BUNDLE_INDEX_DIETAGIORNO, position);
				startActivity(intent);
			}
		});

		findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popupMenu = new PopupMenu(DietaActivity.this, v);
				popupMenu.inflate(R.menu.more);
				// MoreListener handles whichever menu item is picked, with this activity as its
				// context.
				popupMenu.setOnMenuItemClickListener(new MoreListener(DietaActivity.this));
				popupMenu.show();
			}
		});

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}
}
