/*
 * Caches the child views of one device row so that PrinterListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class PrinterViewHolder {
    public View container;
    public TextView nameView;
    public TextView typeView;
    public TextView connView;
    public TextView deviceView;
    public Button button;
    final PrinterListAdapter owner;

    PrinterViewHolder(PrinterListAdapter owner) {
        this.owner = owner;
    }
}
