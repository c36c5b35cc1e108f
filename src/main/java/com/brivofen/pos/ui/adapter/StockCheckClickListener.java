/*
 * Forwards a stock row click to the adapter's listener with its position and Stock. First it
 * checks isWarehouseChanged against the adapter's warehouse filter ID; on true, it shows the
 * only_check_warehouse toast with the filter name and stops.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Stock;

final class StockCheckClickListener implements View.OnClickListener
{
    final StockCheckAdapter adapter;
    final Stock stock;
    final int position;

    StockCheckClickListener(StockCheckAdapter adapter, Stock stock, int position)
    {
        this.adapter = adapter;
        this.stock = stock;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        if (StockCheckAdapter.isWarehouseChanged(this.adapter.warehouseFilterId, this.stock.warehouseId))
        {
            ToastUtil.getInstance().showToast(this.adapter.context, String.format(this.adapter.context.getString(R.string.only_check_warehouse), new Object[] { this.adapter.warehouseFilterName }));
            return;
        }
        // The listener has no null check, so it must be set.
        this.adapter.listener.onStockClick(this.position, this.stock);
    }
}
