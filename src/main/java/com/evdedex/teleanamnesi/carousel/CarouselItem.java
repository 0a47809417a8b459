package com.evdedex.teleanamnesi.carousel;

import android.content.Context;
import android.widget.ImageView;

/**
 * One image of a Carousel, with its position.
 */
public class CarouselItem extends ImageView {

	private int index;

	public CarouselItem(Context context) {
		super(context);
		setAdjustViewBounds(true);
		// 8 px on each side, in pixels rather than dp.
		setPadding(8, 8, 8, 8);
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
