/*
 * Click handler for a whole list row; it passes the row's position and device to the adapter's
 * select path, which marks the row, notifies the listener and redraws.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class PrinterItemClickListener implements View.OnClickListener {
    private final PrinterListAdapter adapter;
    private final int position;
    private final PrinterInfo printer;

    PrinterItemClickListener(PrinterListAdapter adapter, int position, PrinterInfo printer) {
        this.adapter = adapter;
        this.position = position;
        this.printer = printer;
    }

    @Override
    public final void onClick(View v) {
        adapter.onItemSelected(position, printer);
    }
}
