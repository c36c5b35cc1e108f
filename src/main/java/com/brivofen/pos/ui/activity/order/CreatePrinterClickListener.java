package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to createPrinter; the view is ignored.
 */
final class CreatePrinterClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    CreatePrinterClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.createPrinter();
    }
}
