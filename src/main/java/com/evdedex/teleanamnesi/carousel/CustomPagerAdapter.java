/*
 * ViewPager adapter that asks the activity for each page's view through loadViewGroup(position).
 * It adds that view to the pager and returns the view itself as the page key. The page count is
 * whatever setViewGroupSize last stored.
 */
package com.evdedex.teleanamnesi.carousel;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evdedex.teleanamnesi.activity.SceltaAlimentiActivity;

public class CustomPagerAdapter extends PagerAdapter {

    private SceltaAlimentiActivity mainActivity;

    /**
     * Starts at 0, so the pager shows no pages until setViewGroupSize is called.
     */
    private int viewGroupSize = 0;

    public CustomPagerAdapter(SceltaAlimentiActivity ma) {
        mainActivity = ma;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        Log.i("TEST", "" + position);
        ViewGroup layout = mainActivity.loadViewGroup(position);
        collection.addView(layout);
        // The layout itself is the key, which is why isViewFromObject only needs an identity
        // check.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        Log.i("TEST", "destroy  " + position);
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return viewGroupSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * This only stores the number; it does not notify the pager that the count changed.
     */
    public void setViewGroupSize(int viewGroupSize) {
        this.viewGroupSize = viewGroupSize;
    }
}
