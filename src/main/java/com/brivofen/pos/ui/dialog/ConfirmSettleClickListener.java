package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

import com.brivofen.pos.dao.order.Order;

final class ConfirmSettleClickListener implements DialogInterface.OnClickListener {
    final Order order;
    final boolean printTicket;
    final boolean mustUpload;
    final BalanceDialogFragment fragment;

    ConfirmSettleClickListener(BalanceDialogFragment fragment, Order order, boolean printTicket, boolean mustUpload) {
        this.fragment = fragment;
        this.order = order;
        this.printTicket = printTicket;
        this.mustUpload = mustUpload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the prompt first, then finishes the settlement with the printTicket and mustUpload flags
        // captured when the prompt was built.
        dialog.dismiss();
        this.fragment.onOrderSettled(this.order, this.printTicket, this.mustUpload);
    }
}
