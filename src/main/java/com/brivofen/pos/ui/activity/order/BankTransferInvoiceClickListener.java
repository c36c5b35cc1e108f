package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to showBankTransferInvoiceDialog; the view is ignored.
 */
final class BankTransferInvoiceClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    BankTransferInvoiceClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showBankTransferInvoiceDialog();
    }
}
