/*
 * Gives press feedback for one bottom menu button by swapping its background and label colour
 * between the selected blue look and the unselected grey look. A button that is not current lights
 * up on press and dims on release; the current one, as recorded in BottomMenuListener, does the
 * opposite, so it returns to its selected look after release.
 */
package com.evdedex.teleanamnesi.listener;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;

public class TouchListener implements View.OnTouchListener{

	private TextView tv;
	private Drawable resSel;
	private Drawable resUnsel;
	private BottomMenuListener bm;
	
	public TouchListener(BottomMenuListener bm,Drawable resSel,Drawable resUnsel, TextView tv) {
		this.resSel   = resSel; 
		this.resUnsel = resUnsel;
		this.tv = tv;
		this.bm = bm;
	}

	/**
	 * Maps the stored number to its button id; any other number returns -1, so no button is
	 * treated as current.
	 */
	private int getIdOfSelButton(){
		switch(bm.getSelectedButton()){
			case 1:
				Log.i("DEBUG", "1");
				return R.id.diarioButton;
			case 2:
				Log.i("DEBUG", "2");
				return R.id.sceltaAlimentiButton;
			case 3:
				Log.i("DEBUG", "3");
				return R.id.fotoButton;
			case 4:
				Log.i("DEBUG", "4");
				return R.id.calendarioButton;
		}
		return -1;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(v.getId() != getIdOfSelButton()){
			// Only ACTION_DOWN and ACTION_UP change the look; other actions, such as moves, leave
			// it as it is.
			switch(event.getAction() ) {

	            case MotionEvent.ACTION_DOWN:
	                v.setBackground(resSel);
	                tv.setTextColor(Color.parseColor("#0288D1"));
	                break;

	            case MotionEvent.ACTION_UP: 
	                v.setBackground(resUnsel);
	                tv.setTextColor(Color.parseColor("#ADADAD"));
	                break;

		    }
		}else{
			 switch(event.getAction() ) {

	            case MotionEvent.ACTION_DOWN: 
	                v.setBackground(resUnsel);
	                tv.setTextColor(Color.parseColor("#ADADAD"));
	                break;

	            case MotionEvent.ACTION_UP:
	                v.setBackground(resSel);
	                tv.setTextColor(Color.parseColor("#0288D1"));
	                break;

		    }
		}

	    // Returning false leaves the event unconsumed, so the click handler set in
	    // BottomMenuListener still runs after release.
	    return false;
	}
}
