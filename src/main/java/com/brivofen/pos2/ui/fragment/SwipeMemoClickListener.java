package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.core.widget.SwipeItemLayout;
import com.brivofen.pos.dao.sale.PreSaleItem;

/**
 * Passes the swiped item to the fragment's listener for its memo. Unlike delete, this asks for no
 * authorization and does not touch the database.
 */
final class SwipeMemoClickListener implements View.OnClickListener {

    final ScanSaleFragment fragment;
    final SwipeItemLayout swipeLayout;
    final PreSaleItem item;
    final int position;

    SwipeMemoClickListener(ScanSaleFragment fragment, SwipeItemLayout swipeLayout, PreSaleItem item, int position) {
        this.fragment = fragment;
        this.swipeLayout = swipeLayout;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        swipeLayout.close();
        if (fragment.listener != null) {
            fragment.listener.onItemMemo(item);
        }
    }
}
