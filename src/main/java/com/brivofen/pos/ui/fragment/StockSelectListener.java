/*
 * Callback for a stock chosen in a list, with its position.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.db.product.Stock;

public interface StockSelectListener {
    void onStockSelected(Stock clickedStock, int position);
}
