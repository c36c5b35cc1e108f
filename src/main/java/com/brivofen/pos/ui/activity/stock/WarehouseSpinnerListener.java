/*
 * Writes the serverId of the warehouse chosen in the edit dialog into the stock; it also runs for
 * the initial selection, so the stock changes at once, before confirm.
 */
package com.brivofen.pos.ui.activity.stock;

import android.view.View;
import android.widget.AdapterView;

final class WarehouseSpinnerListener implements AdapterView.OnItemSelectedListener {
    final EditStockSubscriber editor;

    WarehouseSpinnerListener(EditStockSubscriber editor) {
        this.editor = editor;
    }

    @Override
    public final void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
        editor.stock.warehouseId = editor.activity.warehouses.get(i).serverId;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
