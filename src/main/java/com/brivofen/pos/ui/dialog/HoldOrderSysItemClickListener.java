/*
 * When the selected position changes, calls loadOrders with the order number of the hold order at
 * that position; positions at or past the adapter's size are ignored.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.sale.HoldOrder;

final class HoldOrderSysItemClickListener implements OnPositionChangedListener {
    final HoldOrderSysDialogFragment fragment;

    HoldOrderSysItemClickListener(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionChanged(int position) {
        if (fragment.orderAdapter.size() > position) {
            HoldOrder model = fragment.orderAdapter.getItem(position);
            fragment.loadOrders(model.orderNo);
        }
    }
}
