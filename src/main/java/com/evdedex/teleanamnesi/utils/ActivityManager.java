/*
 * Static holder for one Activity reference. It is null until setCurrentActivity runs, and each
 * call replaces the previous value.
 */
package com.evdedex.teleanamnesi.utils;

import android.app.Activity;

/**
 * Gestione della corrente Activity
 *
 */
public class ActivityManager {
	private static Activity currentActivity = null;

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(Activity currentActivity) {
		ActivityManager.currentActivity = currentActivity;
	}
}
