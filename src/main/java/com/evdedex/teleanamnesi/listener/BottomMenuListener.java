/*
 * Wires the four bottom menu image buttons of the host activity. Each button gets a TouchListener
 * for press feedback and then either a click handler that starts its activity or, when the host is
 * that activity, the selected look and its number stored in selectedButton. TouchListener reads
 * that number back on every touch to decide which button gets inverted feedback.
 * setButtonsListener must run after the host has set a layout that contains the four button ids
 * and four label ids, since it looks them all up.
 */
package com.evdedex.teleanamnesi.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.activity.ActivationActivity;
import com.evdedex.teleanamnesi.activity.DietaActivity;
import com.evdedex.teleanamnesi.activity.HelperActivity;
import com.evdedex.teleanamnesi.activity.ListaSpesaActivity;
import com.evdedex.teleanamnesi.activity.ListaSpesaAlimentoActivity;
import com.evdedex.teleanamnesi.activity.ListaSpesaGiornalieraActivity;
import com.evdedex.teleanamnesi.activity.RicettaActivity;

public class BottomMenuListener {

	private Activity activity;
	private final int NUMBER_OF_ELEMENTS = 4;
	/**
	 * Holds 1 to 4 for Diario, Lista della Spesa, Attivazione and Helper; it starts at 1, so a
	 * host matching none of the buttons still makes Diario the current one for TouchListener.
	 */
	private Integer selectedButton;
	
	public BottomMenuListener(Activity activity) {
		super();
		this.activity = activity;
		selectedButton = new Integer(1);
	}
	
	public void setButtonsListener(){
		
		// Every label gets the same size, and setTextSize with a float takes scaled pixels, so
		// labels are 11 sp.
		int size = getTextPt();
		
        
    	/* Diario Button */
        ImageButton buttonDiario = (ImageButton) activity.findViewById(R.id.diarioButton);
        TextView tv1 = (TextView) activity.findViewById(R.id.idtb1);
        tv1.setTextSize(size);
        // The touch listener is installed on every button, including the selected one, so pressing
        // the current button still gives feedback.
        buttonDiario.setOnTouchListener(new TouchListener(this,activity.getResources().getDrawable(R.drawable.dieta_bm_selected),
    			activity.getResources().getDrawable(R.drawable.dieta_bm_disable),tv1));
        
        // Three screens share the Diario button, so any of them marks it selected.
        if(activity instanceof DietaActivity || activity instanceof RicettaActivity 
        		|| activity instanceof ListaSpesaGiornalieraActivity){
        	// The current button gets no click handler, so tapping it does not start its own
        	// activity again.
        	setSelectedButton(new Integer(1));
        	setButtonSelected(buttonDiario,tv1,1);
        }else{
	        buttonDiario.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(activity, DietaActivity.class);
		            activity.startActivity(myIntent);
				}
			});
        }
        
      /* Lista della Spesa Button */
        ImageButton buttonSceltaAlimenti = (ImageButton) activity.findViewById(R.id.sceltaAlimentiButton);
        TextView tv2 = (TextView) activity.findViewById(R.id.idtb2);
        tv2.setTextSize(size);
        buttonSceltaAlimenti.setOnTouchListener(new TouchListener(this,activity.getResources().getDrawable(R.drawable.listdieta_bm_selected),
        		      	activity.getResources().getDrawable(R.drawable.listdieta_bm_disable),tv2));
        if(activity instanceof ListaSpesaActivity || activity instanceof ListaSpesaAlimentoActivity){
        	setSelectedButton(new Integer(2));
        	setButtonSelected(buttonSceltaAlimenti,tv2,2);
        }else{
	        buttonSceltaAlimenti.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(activity, ListaSpesaActivity.class);
		            activity.startActivity(myIntent);
				}
			});
        }
        
     /* Attivazione Button */
        ImageButton fotoButton = (ImageButton) activity.findViewById(R.id.fotoButton);
        TextView tv3 = (TextView) activity.findViewById(R.id.idtb3);
        tv3.setTextSize(size);
	    fotoButton.setOnTouchListener(new TouchListener(this,activity.getResources().getDrawable(R.drawable.ticket_bm_selected),
	    			activity.getResources().getDrawable(R.drawable.ticket_bm_disabled),tv3));
	    
	    // The test is inverted here compared with the first two buttons, but the rule is the same:
	    // only a non-current button navigates.
	    if(!(activity instanceof ActivationActivity)){
	    	fotoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(activity, ActivationActivity.class);
		            activity.startActivity(myIntent);
				}
			});
	    }
	    else{
	    	setSelectedButton(new Integer(3));
    		setButtonSelected(fotoButton,tv3,3);
	    }
	    
	    /* Helper Button */
        ImageButton buttonCalendario = (ImageButton) activity.findViewById(R.id.calendarioButton);
        TextView tv4 = (TextView) activity.findViewById(R.id.idtb4);
        tv4.setTextSize(size);
        buttonCalendario.setOnTouchListener(new TouchListener(this,activity.getResources().getDrawable(R.drawable.helper_bm_selected),
        		activity.getResources().getDrawable(R.drawable.helper_bm_disable),tv4));
		if(!(activity instanceof HelperActivity)){
			buttonCalendario.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(activity, HelperActivity.class);
					activity.startActivity(myIntent);
				}
			});
		}
		else{
	    	setSelectedButton(new Integer(4));
    		setButtonSelected(buttonCalendario,tv4,4);
	    }

	}

	/**
	 * Values outside 1 to 4 leave button_sel null, which clears the button's background; the blue
	 * matches the selected colour in TouchListener.
	 */
	private void setButtonSelected(ImageButton button,TextView tv,int butSel){
        Drawable button_sel = null;
		switch (butSel) {
		case 1:
			button_sel = activity.getResources().getDrawable(R.drawable.dieta_bm_selected);
			break;
		case 2:
			button_sel = activity.getResources().getDrawable(R.drawable.listdieta_bm_selected);
			break;
		case 3:
			button_sel = activity.getResources().getDrawable(R.drawable.ticket_bm_selected);
			break;
		case 4:
			button_sel = activity.getResources().getDrawable(R.drawable.helper_bm_selected);
			break;
		default:
			break;
		}
		button.setBackground(button_sel);
    	tv.setTextColor(Color.parseColor("#0288D1"));
    }
	
	/**
	 * Always returns 11, whatever the density.
	 */
	private int getTextPt(){
	    return 11;
	}
	
	/**
	 * Read by TouchListener on every touch.
	 */
	public Integer getSelectedButton() {
		return selectedButton;
	}

	public void setSelectedButton(Integer selectedButton) {
		this.selectedButton = selectedButton;
	}
	
}
