/*
 * Click handler that makes one sale row the adapter's selected position, redraws the list, then
 * reports the item and its position to the listener if one is set.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.brivofen.pos.dao.sale.PreSaleItem;

final class SaleItemClickListener implements View.OnClickListener {
    private final SaleAdapter adapter;
    private final int position;
    private final PreSaleItem item;

    SaleItemClickListener(SaleAdapter adapter, int position, PreSaleItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item, position);
        }
    }
}
