/*
 * PagerAdapter that pages through a held list of views. Each page is added to the container when
 * it is instantiated and removed when it is destroyed.
 */
package com.brivofen.pos.demo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyVpAdapter extends PagerAdapter {

    /**
     * getCount reads this list's size, so pages exist only for views in it. The list starts empty.
     */
    private List<View> views = new ArrayList<>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view itself is returned as the page key. That is why isViewFromObject can compare by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
