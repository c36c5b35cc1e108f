package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to loadRoVatInvoice; the view is ignored.
 */
final class RoInvoiceClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    RoInvoiceClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.loadRoVatInvoice();
    }
}
