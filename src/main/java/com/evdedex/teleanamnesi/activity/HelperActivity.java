/*
 * Menu screen with two buttons: one starts CalendarioActivity, the other
 * SceltaAlimentoMainActivity. Neither gets any extras, so each screen loads what it needs by
 * itself. The shared bottom menu buttons are wired through BottomMenuListener after the layout is
 * set.
 */
package com.evdedex.teleanamnesi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;

/**
 * The food diary's tools: the diary calendar and the food categories.
 */
public class HelperActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper);

		findViewById(R.id.calendario).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HelperActivity.this, CalendarioActivity.class));
			}
		});
		findViewById(R.id.alimenti).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HelperActivity.this, SceltaAlimentoMainActivity.class));
			}
		});

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}
}
