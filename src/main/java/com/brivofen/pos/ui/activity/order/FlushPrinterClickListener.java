package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to flushPrinter; the view is ignored.
 */
final class FlushPrinterClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    FlushPrinterClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.flushPrinter();
    }
}
