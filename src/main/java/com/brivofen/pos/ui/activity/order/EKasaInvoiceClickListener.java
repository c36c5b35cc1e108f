package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to showEKasaInvoiceDialog; the view is ignored.
 */
final class EKasaInvoiceClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    EKasaInvoiceClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showEKasaInvoiceDialog();
    }
}
