/*
 * Click handler for a row's swipe delete button: it closes the swipe menu and asks AuthHelper to
 * authorize or skip, and DeleteAuthCallback reads this object's fragment, position and item to
 * finish the delete.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.core.widget.SwipeItemLayout;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.AuthHelper;

final class SwipeDeleteClickListener implements View.OnClickListener {

    final ScanSaleFragment fragment;
    final SwipeItemLayout swipeLayout;
    /**
     * Adapter index at bind time, used by DeleteAuthCallback only when it is still below the item
     * count.
     */
    final int position;
    final PreSaleItem item;

    SwipeDeleteClickListener(ScanSaleFragment fragment, SwipeItemLayout swipeLayout, int position, PreSaleItem item) {
        this.fragment = fragment;
        this.swipeLayout = swipeLayout;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        swipeLayout.close();
        new AuthHelper().authorizeOrSkip(fragment.getActivity(), fragment.mRxManager, new DeleteAuthCallback(this));
    }
}
