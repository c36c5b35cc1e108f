/*
 * Pager listener that stores the newly selected page index on CategoryDialogFragment2 and shows
 * that page's title in categoryText.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v4.view.ViewPager;

final class CategoryPageSelectedListener implements ViewPager.OnPageChangeListener {
    final CategoryDialogFragment2 fragment;

    CategoryPageSelectedListener(CategoryDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.selectedIndex = position;
        // titles is indexed by page position, so it needs an entry for every page.
        fragment.categoryText.setText(fragment.titles.get(position));
    }
}
