package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

import com.brivofen.pos.dao.order.Order;

final class ConfirmSettleClickListener implements DialogInterface.OnClickListener {
    final Order order;
    final boolean success;
    final boolean vip;
    final BalanceDialogFragment fragment;

    ConfirmSettleClickListener(BalanceDialogFragment fragment, Order order, boolean z, boolean z2) {
        this.fragment = fragment;
        this.order = order;
        this.success = z;
        this.vip = z2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the prompt first, then finishes the settlement with the success and vip flags
        // captured when the prompt was built.
        dialog.dismiss();
        this.fragment.onOrderSettled(this.order, this.success, this.vip);
    }
}
