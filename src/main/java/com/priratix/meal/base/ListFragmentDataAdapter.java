/*
 * Row adapter that forwards each bind to BaseListFragment.setItemData; showListData creates a new
 * one for every home-page result.
 */
package com.priratix.meal.base;

import android.support.annotation.LayoutRes;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;

import java.util.List;

final class ListFragmentDataAdapter extends SimpleRecyclerAdapter {

        final BaseListFragment fragment;

    ListFragmentDataAdapter(BaseListFragment fragment, @LayoutRes int layoutId, List data) {
        super(layoutId, data);
        this.fragment = fragment;
    }

    @Override
    protected final void bind(SimpleViewHolder helper, Object item, int position) {
        // Holder, item and position pass through untouched to the fragment hook.
        fragment.setItemData(helper, item ,position);
    }
}
