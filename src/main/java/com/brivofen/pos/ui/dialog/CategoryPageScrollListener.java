/*
 * Pager listener for CategoryDialogFragment2. On each scroll callback it resets the search on the
 * page at the given position, empties the search box and hides its clear button.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;

final class CategoryPageScrollListener implements ViewPager.OnPageChangeListener {
    final CategoryDialogFragment2 fragment;

    CategoryPageScrollListener(CategoryDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position indexes fragments directly, so the list must hold one entry for each page.
        fragment.fragments.get(position).search(false, "");
        fragment.searchEdit.setText("");
        fragment.clearButton.setVisibility(View.GONE);
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
