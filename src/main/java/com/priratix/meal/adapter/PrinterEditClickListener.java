/*
 * Click handler that passes its row position and menu to the printers adapter's editPrinter; both
 * values are fixed when the listener is built.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.priratix.meal.bean.SysMenu;

final class PrinterEditClickListener implements View.OnClickListener {
    private final PrintersAdapter adapter;
    private final int position;
    private final SysMenu menu;

    PrinterEditClickListener(PrintersAdapter adapter, int position, SysMenu menu) {
        this.adapter = adapter;
        this.position = position;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        adapter.editPrinter(position, menu);
    }
}
