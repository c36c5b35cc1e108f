/*
 * Resets the product pager's fragments while the pages move, clearing both the fragment's search
 * and the shared search box.
 */
package com.brivofen.pos.ui.activity.products;

import android.support.v4.view.ViewPager;

final class ProductPageChangeListener  implements ViewPager.OnPageChangeListener {
    final ProductListActivity activity;

    ProductPageChangeListener(ProductListActivity activitya){
        activity=activitya;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // onPageScrolled fires repeatedly during a swipe, so the fragment at position is searched
        // with false and an empty string on each call.
        activity.fragments.get(position).search(false, "");
        activity.etSearch.setText("");
    }

    @Override
    public final void onPageSelected(int position) {}
}
