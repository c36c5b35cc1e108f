/*
 * Dialog button handler that drops the row at the captured index from the order adapter, then
 * calls searchOrders with the captured order number.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class HoldOrderRemoveClickListener implements DialogInterface.OnClickListener {
    final HoldOrderSysDialogFragment fragment;
    final int index;
    final String orderNo;

    HoldOrderRemoveClickListener(HoldOrderSysDialogFragment fragment, int index, String orderNo) {
        this.fragment = fragment;
        this.index = index;
        this.orderNo = orderNo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.orderAdapter.removeAt(index);
        fragment.searchOrders(orderNo);
    }
}
