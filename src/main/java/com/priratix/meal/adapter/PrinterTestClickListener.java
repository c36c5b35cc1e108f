/*
 * Click handler that passes its row position and menu to the printers adapter's testPrinter, in
 * the same way the edit handler calls editPrinter.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.priratix.meal.bean.SysMenu;

final class PrinterTestClickListener implements View.OnClickListener {
    private final PrintersAdapter adapter;
    private final int position;
    private final SysMenu menu;

    PrinterTestClickListener(PrintersAdapter adapter, int position, SysMenu menu) {
        this.adapter = adapter;
        this.position = position;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        adapter.testPrinter(position, menu);
    }
}
