/*
 * Passes a tapped stock row and its position from the stock adapter to
 * ProductDetailActivity.checkAndAddStock, reaching the activity through the owning
 * StockListCallback.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.pos.db.product.Stock;
import com.brivofen.pos.ui.adapter.StockCheckCallback;

final class StockItemClickListener implements StockCheckCallback{
    final StockListCallback callback;
    StockItemClickListener(StockListCallback callback){
        this.callback=callback;
    }

    @Override
    public final void onStockClick(int position, Stock stock)
    {
        callback.activity.checkAndAddStock(position, stock);
    }
}
