/*
 * Click handler for a printer row's save button: it redraws that row in the item adapter, then
 * calls the outer adapter's onSave with cashier set to true.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.priratix.meal.bean.SysMenu;

final class PrinterSaveClickListener implements View.OnClickListener {
    private final PrinterItemAdapter adapter;
    /**
     * position is the row within the item list; index is the printer slot parsed from that row.
     */
    private final int position;
    private final int index;
    private final SysMenu menu;

    PrinterSaveClickListener(PrinterItemAdapter adapter, int position, int index, SysMenu menu) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        // The item adapter redraws the row before onSave.
        adapter.notifyItemChanged(position);
        if (adapter.adapter.listener != null) {
            adapter.adapter.listener.onSave(index, menu, true);
        }
    }
}
