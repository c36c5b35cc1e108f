/*
 * Multi-type adapter built by MulBaseListFragment.showListData that forwards every bind to the
 * fragment's setItemData.
 */
package com.priratix.meal.base;

import android.util.SparseArray;

import com.lorvatia.core.adapter.SimpleMultipleAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;

import java.util.List;

final class MulListFragmentAdapter extends SimpleMultipleAdapter {

    final MulBaseListFragment fragment;

    MulListFragmentAdapter(MulBaseListFragment fragment, List data, SparseArray bindClasses) {
        super(data, bindClasses);
        this.fragment = fragment;
    }

    @Override
    protected final void bind(SimpleViewHolder helper, Object item1, int position) {
        // The cast holds because the fragment's item type K extends TypeBind; any other item would
        // throw ClassCastException.
        TypeBind item = (TypeBind) item1;
        fragment.setItemData(helper, item, position);
    }


}
