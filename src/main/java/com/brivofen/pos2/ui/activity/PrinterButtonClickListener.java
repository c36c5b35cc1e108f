/*
 * Click handler for a row's button; it passes the row's position and device to the adapter's
 * connect path, which selects the row and then requests a connection.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class PrinterButtonClickListener implements View.OnClickListener {
    private final PrinterListAdapter adapter;
    private final int position;
    private final PrinterInfo printer;

    PrinterButtonClickListener(PrinterListAdapter adapter, int position, PrinterInfo printer) {
        this.adapter = adapter;
        this.position = position;
        this.printer = printer;
    }

    @Override
    public final void onClick(View v) {
        adapter.onItemConnect(position, printer);
    }
}
