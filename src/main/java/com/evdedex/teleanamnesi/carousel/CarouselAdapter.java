package com.evdedex.teleanamnesi.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Shows the views of an adapter side by side, like an AdapterView: a tap selects an item and then
 * reports the click; a change of selection is reported to the selection listener.
 */
public abstract class CarouselAdapter<T extends Adapter> extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(CarouselAdapter<?> parent, View view, int position, long id);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(CarouselAdapter<?> parent, View view, int position, long id);

		void onNothingSelected(CarouselAdapter<?> parent);
	}

	/**
	 * Starts at 0, so the first item shows as selected before any tap. Selecting 0 again reports
	 * no change.
	 */
	public int mSelectedPosition = 0;
	protected T mAdapter;
	private OnItemClickListener onItemClickListener;
	private OnItemSelectedListener onItemSelectedListener;

	public CarouselAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	protected void setAdapter(T adapter) {
		mAdapter = adapter;
		// All views are rebuilt on each call. The selection index is kept, not reset.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, this);
			// Zero width with weight 1 makes all items share the width equally.
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The selection is updated, and reported, before the click. A click listener
					// therefore already sees the new selection.
					setSelection(position, true);
					if (onItemClickListener != null) {
						// The id is the position.
						onItemClickListener.onItemClick(CarouselAdapter.this, view, position, position);
					}
				}
			});
		}
		showSelection();
	}

	/**
	 * The selected item is drawn opaque, the others faded; animate is not used.
	 */
	public void setSelection(int position, boolean animate) {
		// Selecting the current position again only redraws and does not call the listener.
		boolean changed = position != mSelectedPosition;
		mSelectedPosition = position;
		showSelection();
		if (changed && onItemSelectedListener != null) {
			// getChildAt gives null for a position with no view.
			onItemSelectedListener.onItemSelected(this, getChildAt(position), position, position);
		}
	}

	private void showSelection() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(i == mSelectedPosition ? 1f : 0.5f);
		}
	}
}
