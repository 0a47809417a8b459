package com.evdedex.teleanamnesi.activity;

import android.os.Bundle;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.listener.BottomMenuListener;

public class RicettaActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_menu);

		BottomMenuListener bListener = new BottomMenuListener(this);
		bListener.setButtonsListener();
	}
}
