package com.evdedex.teleanamnesi.utils;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * ExpandableListView nested in a row of another list: it measures at the full height of its rows,
 * since the outer list would otherwise give it the height of one row.
 */
public class CustomExpListView extends ExpandableListView {

	public CustomExpListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This is the largest size a MeasureSpec can hold, since its top two bits store the mode;
		// AT_MOST lets every row count.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
