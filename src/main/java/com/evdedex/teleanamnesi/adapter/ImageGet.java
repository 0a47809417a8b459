/*
 * Resolves every image in HTML text to the same lente drawable, 30 by 30 px, whatever the source
 * attribute says. setBounds is needed because Html draws the drawable at the size of its bounds.
 */
package com.evdedex.teleanamnesi.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.evdedex.teleanamnesi.R;

public class ImageGet implements Html.ImageGetter {

    private Activity activity;

    public ImageGet(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable d = activity.getResources().getDrawable(R.drawable.lente);
        d.setBounds(0, 0, 30, 30);
        return d;
    }
}
