/*
 * Base for the app's screens: it obtains SenderManager on creation and keeps the soft keyboard
 * hidden. After creation it finishes the activity that ActivityManager holds as current and
 * records itself there, so normally one tracked screen stays open. Subclasses can opt out of this
 * through setCloseOldActivity, override the empty actionYes/actionNo hooks, and use helpers that
 * turn dp sizes into pixels.
 */
package com.evdedex.teleanamnesi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.evdedex.teleanamnesi.utils.ActivityManager;
import com.evdedex.teleanamnesi.wsjson.sender.SenderManager;

public abstract class AbstractActivity extends AppCompatActivity  {


	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;

	public static final String IMAGE_DIRECTORY_NAME = "Download";

	private static final int MEDIA_TYPE_IMAGE = 1;
	private static final int MEDIA_TYPE_VIDEO = 2;

	private Uri fileUri;


	private ActionBar actionBar;


	protected ActionBar getMActionBar() {
		return actionBar;
	}






	/**
	 * Read only in onPostCreate, so a subclass must change it in onCreate at the latest for the
	 * change to take effect.
	 */
	private boolean closeOldActivity = true;


	protected boolean isCloseOldActivity() {
		return closeOldActivity;
	}

	protected void setCloseOldActivity(boolean closeOldActivity) {
		this.closeOldActivity = closeOldActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Obtains the SenderManager with this activity as context before any subclass setup runs;
		// the returned value is not kept.
		SenderManager.getInstance(this);
		

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeated on every resume so the keyboard also stays hidden when returning to the screen,
		// not only at creation.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	/**
	 * Empty default hooks so that any activity can receive a yes/no answer; CalendarioActivity
	 * overrides actionYes() and DiarioActivity overrides actionYes(int).
	 */
	public void actionYes() {

	}

	public void actionYes(int idEvento) {

	}

	public void actionNo() {

	}

	private void setAndroidKeyInvisible() {
		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (closeOldActivity) {
			closeOldActivity();
		}

	}

	// Finishes the previously tracked activity and registers this one as current
	private void closeOldActivity() {

		Activity currActivity = ActivityManager.getCurrentActivity();
		if (ActivityManager.getCurrentActivity() != null) {
			currActivity.finish();
		}
		ActivityManager.setCurrentActivity(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Converts dp to pixels by multiplying by the display density, e.g. 130 at density 3.0 gives
	 * 390.
	 */
	protected double getResourceSize(int mdpiSize) {

		float density = getResources().getDisplayMetrics().density;

		return mdpiSize * density;
	}

	/**
	 * Like getResourceSize, but adds 40% on screens denser than 1.5: 100 at density 2.0 gives 280,
	 * while at exactly 1.5 it gives 150.
	 */
	protected double getResourceSizeVpage(int mdpiSize) {

		float density = getResources().getDisplayMetrics().density;
		double multiplier = 1;
		if (density > 1.5) {
			multiplier = 1.4;
		}

		return mdpiSize * density * multiplier;
	}

	protected static String getSizeName(Context context) {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		// Keeps only the size bits of screenLayout so the switch can match the size constants; any
		// other value yields "undefined".
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenLayout) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return "small";
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			return "normal";
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return "large";
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return "xlarge";
		default:
			return "undefined";
		}
	}





}
