/*
 * Shows a yes/no AlertDialog with the stored title and message and hands the user's choice to an
 * AbstractActivity: the positive button calls actionYes and the negative button calls actionNo.
 * The overload that takes an int passes it on to actionYes(int), so the activity knows which item
 * was confirmed. Button labels default to Si and No and are read when the dialog is built, so
 * setButtonOk and setButtonKo must run before displayAlertDialog.
 */
package com.evdedex.teleanamnesi.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evdedex.teleanamnesi.activity.AbstractActivity;

/**
 * classe che disegna una dialog di scelta con bottoni yes/no e i rispettivi callBack ai metodi actionYes e actionNo
 * 
 *
 */
public class ChoseDialog {
	private String buttonOk = "Si";
	private String buttonKo = "No";
	private String title;
	private String message;
	private AbstractActivity callBack;
	
	public ChoseDialog(String title, String message, AbstractActivity callBack) {
		this.title = title;
		this.message = message;
		this.callBack = callBack;
	}
	
	public void displayAlertDialog(Context context) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(title);
		ad.setMessage(message);
		ad.setPositiveButton(buttonOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				callBack.actionYes();
			}

		});
		
		ad.setNegativeButton(buttonKo, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				callBack.actionNo();
			}
		});
		
		ad.show();

	}
	
	public void displayAlertDialog(Context context, int id) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(title);
		ad.setMessage(message);
		// Held in a final local so the anonymous listener can capture it; only the positive button
		// delivers it, and the negative button still calls the argument-less actionNo.
		final int idSelected = id;
		ad.setPositiveButton(buttonOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				callBack.actionYes(idSelected);
			}

		});
		
		ad.setNegativeButton(buttonKo, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				callBack.actionNo();
			}
		});
		
		ad.show();

	}
	public void setButtonOk(String buttonOk) {
		this.buttonOk = buttonOk;
	}
	public void setButtonKo(String buttonKo) {
		this.buttonKo = buttonKo;
	}
}
