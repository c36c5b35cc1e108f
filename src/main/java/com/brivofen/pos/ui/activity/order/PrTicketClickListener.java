package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to issuePrTicket; the view is ignored.
 */
final class PrTicketClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    PrTicketClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.issuePrTicket();
    }
}
