/*
 * Supplies prebuilt carousel items to a carousel that reads from an adapter, one item per image.
 * SetImages has to run first: it keeps the source drawables, allocates the item array and turns
 * each bitmap into a rounded item. The checked position gets a check icon and a #0288D1 colour,
 * and every other position gets black. SetImages2 and setCaruselItemAtPosition only write into
 * that existing array. getView returns the stored item, so convertView is never used.
 */
package com.evdedex.teleanamnesi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.carousel.CarouselItem;
import com.evdedex.teleanamnesi.carousel.Util;

public class ImageAdapter extends BaseAdapter 
{
	private CarouselItem[] mImages;
	private Context mContext;
	private Drawable[] originalImages;

	public CarouselItem[] getmImages() {
		return mImages;
	}

	public void setmImages(CarouselItem[] mImages) {
		this.mImages = mImages;
	}

	public ImageAdapter(Context c)
	{
		mContext = c;
	}

	public void setCaruselItemAtPosition(int position, CarouselItem carouselItem) {
		// Throws if SetImages has not yet allocated the array, or if the position is outside it.
		this.mImages[position] = carouselItem;
	}
	
	public void SetImages2(Drawable[] carouselImages, String[] nameList, boolean reflected, int checkedPosition, Context context) {
		// Writes into the array allocated by SetImages, so carouselImages must not be longer than
		// that array. In this method the checked position gets plain blue and no check overlay.
		for (int i = 0; i < carouselImages.length; i++)
		{
			// Every drawable must be a BitmapDrawable, otherwise this cast throws.
			Bitmap sourceBitmap = ((BitmapDrawable) carouselImages[i]).getBitmap();
			final Bitmap currentBitmap;
			if (i == checkedPosition) {
				currentBitmap = Util.getRoundedCornerBitmap(sourceBitmap, Color.BLUE, 10, 10, context);
			} else {
				currentBitmap = Util.getRoundedCornerBitmap(sourceBitmap, Color.BLACK, 10, 10, context);
			}
			CarouselItem carouselItem = new CarouselItem(mContext);
			carouselItem.setIndex(i);
			carouselItem.setImageBitmap(currentBitmap);
			this.mImages[i] = carouselItem;
		}
	}

	public Drawable[] getOriginalImages() {
		return originalImages;
	}

	public void SetImages(Drawable[] carouselImages, boolean reflected, int checkedPosition,  Context context) {
		// Stored by reference and returned as is by getOriginalImages.
		originalImages = carouselImages;
		// A fresh array sized to the input replaces any earlier items, so getCount follows the
		// latest call.
		this.mImages = new CarouselItem[carouselImages.length];
		for (int i = 0; i < carouselImages.length; i++)
		{
			Bitmap sourceBitmap = ((BitmapDrawable) carouselImages[i]).getBitmap();
			final Bitmap currentBitmap;
			if (i == checkedPosition) {
				Bitmap icheck = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.check)).getBitmap();

				// Draws the source onto a new ARGB_8888 bitmap of the same size, then draws the
				// check icon 10 px in from the top-left corner, leaving the source bitmap
				// unchanged.
				Bitmap bmOverlay = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmOverlay);
				canvas.drawBitmap(sourceBitmap, 0, 0, null);
				canvas.drawBitmap(icheck, 10, 10, null);
				currentBitmap = Util.getRoundedCornerBitmap(bmOverlay, Color.parseColor("#0288D1"), 10, 10, context);
			} else {
				currentBitmap = Util.getRoundedCornerBitmap(sourceBitmap,Color.BLACK, 10, 10, context);
			}
			CarouselItem carouselItem = new CarouselItem(mContext);
			carouselItem.setIndex(i);
			carouselItem.setImageBitmap(currentBitmap);
			this.mImages[i] = carouselItem;
		}
	}
	
	public int getCount()
	{
		// Before SetImages runs there are no items, so the carousel sees 0 and never calls
		// getView.
		if (this.mImages == null) return 0;
		
		return this.mImages.length;
	}
	
	public Object getItem(int position)
	{
		return position;
	}
	
	public long getItemId(int position) 
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return this.mImages[position];
	}
}
