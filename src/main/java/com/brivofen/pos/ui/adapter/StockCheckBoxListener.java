/*
 * Toggles a stock row's checked flag and its checkbox. If StockCheckAdapter.isWarehouseChanged
 * returns true for the filter ID and the stock's warehouse ID, a toast from only_check_warehouse,
 * showing the filter name, appears instead.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Stock;

final class StockCheckBoxListener implements View.OnClickListener
{
    final StockCheckAdapter adapter;
    final Stock stock;
    final StockCheckViewHolder holder;

    StockCheckBoxListener(StockCheckAdapter adapter, Stock stock, StockCheckViewHolder holder)
    {
        this.adapter = adapter;
        this.stock = stock;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        if (StockCheckAdapter.isWarehouseChanged(this.adapter.warehouseFilterId, this.stock.warehouseId))
        {
            ToastUtil.getInstance().showToast(this.adapter.context, String.format(this.adapter.context.getString(R.string.only_check_warehouse), new Object[] { this.adapter.warehouseFilterName }));
            return;
        }
        // The model flag is flipped first and the checkbox copies it, so the two stay in step.
        this.stock.checked = (!this.stock.checked);
        this.holder.checkBox.setChecked(this.stock.checked);
    }
}
