/*
 * Bitmap helper that draws a picture with rounded corners inside a coloured rounded border, with
 * sizes given in density-independent pixels.
 */
package com.evdedex.teleanamnesi.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class Util {

	/**
	 * The bitmap with rounded corners inside a border of the given colour; sizes are in dp.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color, int cornerDips, int borderDips, Context context) {
		// dp are converted to pixels by the screen density. For example, at density 2, cornerDips
		// 8 gives a 16 px radius and borderDips 3 leaves a 6 px coloured band.
		float density = context.getResources().getDisplayMetrics().density;
		float corner = cornerDips * density;
		float border = borderDips * density;
		// The output has the source's size, so the border takes up the picture's own edges rather
		// than growing it.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, output.getWidth(), output.getHeight());
		paint.setColor(color);
		// The first pass fills the whole rectangle with the border colour. The second pass is
		// inset by the border width and paints the bitmap over it, leaving only the band visible.
		canvas.drawRoundRect(rect, corner, corner, paint);
		rect.inset(border, border);
		// The shader maps the bitmap at its own coordinates, so the inset crops the picture's
		// edges instead of scaling it.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(rect, corner, corner, paint);
		return output;
	}
}
