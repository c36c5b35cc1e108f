/*
 * Marks one stock row as selected in StockAdapter and redraws every row, so both the old and new
 * selections update; no callback is invoked.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.pos.db.product.Stock;

class StockItemClickListener implements View.OnClickListener
{
    final StockAdapter adapter;
    final int position;
    final Stock stock;

    StockItemClickListener(StockAdapter stockAdapter, int position, Stock stock)
    {
        this.adapter = stockAdapter;
        this.position = position;
        this.stock = stock;
    }

    @Override
    public final void onClick(View view)
    {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
