package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to closeConnections; the view is ignored.
 */
final class CloseConnectionsClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    CloseConnectionsClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.closeConnections();
    }
}
