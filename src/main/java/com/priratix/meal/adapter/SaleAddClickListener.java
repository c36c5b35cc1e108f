/*
 * Handles a row's add button for SaleAdapter. It moves the selection to this row when needed, adds
 * one to the item's number, plays the ADD sound and reports the changed item through the adapter's
 * listener.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.label.SoundHelper;

final class SaleAddClickListener implements View.OnClickListener {
    final SaleAdapter adapter;
    final int position;
    final PreSaleItem item;

    SaleAddClickListener(SaleAdapter adapter, int position, PreSaleItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The list is rebound only when the selection actually moves, so repeated taps on the
        // selected row just change the count.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
        // The item is changed in place, so onChange receives the new count, e.g. 2.0 becomes 3.0.
        item.number += 1.0;
        SoundHelper.playSoundType(SaleAction.ADD);
        if (adapter.listener != null) {
            adapter.listener.onChange(item, position);
        }
    }
}
