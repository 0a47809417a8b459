package com.evdedex.teleanamnesi.carousel;

import android.content.Context;
import android.util.AttributeSet;

import com.evdedex.teleanamnesi.adapter.ImageAdapter;
import com.evdedex.teleanamnesi.beans.BeanPiatto;

/**
 * The portion images of one food; position p stands for portion p + 1. The chosen portion is
 * drawn with a check and a blue border.
 */
public class Carousel extends CarouselAdapter<ImageAdapter> {

	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * checkedPosition -1 marks no portion.
	 */
	public void setCarouselImages(BeanPiatto beanPiatto, int checkedPosition, Context context) {
		ImageAdapter imageAdapter = new ImageAdapter(context);
		// A checkedPosition of -1 draws no check. A checkedPosition of 2 checks the third image,
		// which is portion 3.
		imageAdapter.SetImages(beanPiatto.getDrawables(), false, checkedPosition, context);
		setAdapter(imageAdapter);
	}

	/**
	 * cleared true removes the mark; false marks position as the chosen portion.
	 */
	public void setSelectionImage(boolean cleared, int position, Context context) {
		// Redrawn from the unmarked images, so at most one portion carries the mark.
		// setCarouselImages must have run first, since it sets mAdapter.
		mAdapter.SetImages(mAdapter.getOriginalImages(), false, cleared ? -1 : position, context);
		// The views are rebuilt so the new mark shows.
		setAdapter(mAdapter);
	}
}
