/*
 * Handles clicks in a popup menu: four items each start their activity on top of the host, one
 * item ends the process, and true tells the popup the click was handled, while unknown ids return
 * false so it can be handled elsewhere.
 */
package com.evdedex.teleanamnesi.listener;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.activity.AbstractActivity;
import com.evdedex.teleanamnesi.activity.ActivationActivity;
import com.evdedex.teleanamnesi.activity.DietaActivity;
import com.evdedex.teleanamnesi.activity.HelperActivity;
import com.evdedex.teleanamnesi.activity.ListaSpesaActivity;

public class MoreListener implements PopupMenu.OnMenuItemClickListener {

    private AbstractActivity activity;
    
	public MoreListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
        case R.id.openHelperActivity:
            activity.startActivity(new Intent(activity,HelperActivity.class));
        	return true;
        case R.id.openAttivazioneActivity:
            activity.startActivity(new Intent(activity,ActivationActivity.class));
        	return true;
        case R.id.openDietaActivity:
        	activity.startActivity(new Intent(activity,DietaActivity.class));
        	return true;
        case R.id.openListaSpesaActivity:
            activity.startActivity(new Intent(activity,ListaSpesaActivity.class));
        	return true;
        case R.id.exitApp:
        	// Ends the whole process, so the return after it is never reached.
        	System.exit(0);
        	return true;
        default:
            return false;	
		}
	}

}
