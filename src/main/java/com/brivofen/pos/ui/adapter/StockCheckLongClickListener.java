/*
 * On a long press, shows the only_check_warehouse toast with the filter name when
 * isWarehouseChanged is true for the filter ID and the stock's warehouse.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Stock;

final class StockCheckLongClickListener implements View.OnLongClickListener
{
    final StockCheckAdapter adapter;
    final Stock stock;
    final int position;

    StockCheckLongClickListener(StockCheckAdapter adapter, Stock stock, int position)
    {
        this.adapter = adapter;
        this.stock = stock;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        if (StockCheckAdapter.isWarehouseChanged(this.adapter.warehouseFilterId, this.stock.warehouseId)) {
            ToastUtil.getInstance().showToast(this.adapter.context, String.format(this.adapter.context.getString(R.string.only_check_warehouse), new Object[] { this.adapter.warehouseFilterName }));
        }
        // Returning false leaves the long press unconsumed, so the view still treats the release
        // as a normal click.
        return false;
    }
}
