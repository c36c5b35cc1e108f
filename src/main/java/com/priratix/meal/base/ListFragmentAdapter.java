/*
 * Row adapter that defers every bind to the owning BaseListFragment's setItemData; reset uses it
 * to rebuild the list around existing rows.
 */
package com.priratix.meal.base;

import android.support.annotation.LayoutRes;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;

import java.util.List;

final class ListFragmentAdapter extends SimpleRecyclerAdapter {

        /**
         * Fragment whose hook fills each row.
         */
        final BaseListFragment fragment;

    ListFragmentAdapter(BaseListFragment fragment, @LayoutRes int layoutId, List data) {
        super(layoutId, data);
        this.fragment = fragment;
    }

    @Override
    protected final void bind(SimpleViewHolder helper, Object item, int position) {
        fragment.setItemData(helper, item ,position);
    }
}
