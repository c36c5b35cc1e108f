/*
 * Forwards any click on its view to the activity's flushPrinter, no matter which view was clicked.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class FlushPrinterClickListener implements View.OnClickListener {

    private final ScanSaleActivity activity;

    FlushPrinterClickListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.flushPrinter();
    }
}
