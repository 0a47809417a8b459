/*
 * Shows a titled message with one button; its listener is null, so the button only dismisses the
 * dialog.
 */
package com.evdedex.teleanamnesi.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * One-button information dialog.
 */
public class AlertDialogUtil {

	public static void showAlertDialog(Context context, String button, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(button, null)
				.show();
	}
}
