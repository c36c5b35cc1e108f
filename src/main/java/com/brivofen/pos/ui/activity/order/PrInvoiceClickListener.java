package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to issuePrInvoice; the view is ignored.
 */
final class PrInvoiceClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    PrInvoiceClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.issuePrInvoice();
    }
}
