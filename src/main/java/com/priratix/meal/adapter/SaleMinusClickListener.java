/*
 * Handles a row's minus button for SaleAdapter. It moves the selection to this row when needed,
 * takes one from the item's number while that number is above zero, plays the REDUCE sound and
 * reports through the adapter's listener.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.label.SoundHelper;

final class SaleMinusClickListener implements View.OnClickListener {
    final SaleAdapter adapter;
    final int position;
    final PreSaleItem item;

    SaleMinusClickListener(SaleAdapter adapter, int position, PreSaleItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The list is rebound only when the selection moves, so repeated taps on the same row only
        // change the count.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
        // Only a number above zero is reduced, so 1.0 becomes 0.0. At 0.0 the count stays as it
        // is, but the sound still plays and onChange is still called.
        if (item.number > 0.0) {
            item.number -= 1.0;
        }
        SoundHelper.playSoundType(SaleAction.REDUCE);
        if (adapter.listener != null) {
            adapter.listener.onChange(item, position);
        }
    }
}
