/*
 * Dialog click handler that removes the row at the captured index from
 * HoldOrderSysDialogFragment0's order list, then passes the captured order number to searchOrders.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class DeleteOrderDialogClickListener implements DialogInterface.OnClickListener {
    final HoldOrderSysDialogFragment0 fragment;
    final int index;
    final String orderNo;

    DeleteOrderDialogClickListener(HoldOrderSysDialogFragment0 fragment, int index, String orderNo) {
        this.fragment = fragment;
        this.index = index;
        this.orderNo = orderNo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index and order number are fixed when the dialog is built, so the index must still
        // point at that order when the click arrives.
        fragment.orderAdapter.removeItem(index);
        fragment.searchOrders(orderNo);
    }
}
