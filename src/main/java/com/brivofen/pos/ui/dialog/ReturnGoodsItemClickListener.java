/*
 * Passes a click on a search-type item to the fragment, along with the adapter and popup captured
 * when this listener was created.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.pos.ui.adapter.ArrayItemAdapter;
import com.brivofen.widget.DimPopupWindow;

final class ReturnGoodsItemClickListener implements AdapterView.OnItemClickListener {
    private final ReturnGoodsDialogFragment fragment;
    private final ArrayItemAdapter adapter;
    private final DimPopupWindow selector;

    ReturnGoodsItemClickListener(ReturnGoodsDialogFragment returnGoodsDialogFragment, ArrayItemAdapter arrayItemAdapter, DimPopupWindow dimPopupWindow) {
        this.fragment = returnGoodsDialogFragment;
        this.adapter = arrayItemAdapter;
        this.selector = dimPopupWindow;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Only the clicked position is forwarded; the view and the row id are not used.
        fragment.onSearchTypeChosen(adapter, selector, position);
    }
}
