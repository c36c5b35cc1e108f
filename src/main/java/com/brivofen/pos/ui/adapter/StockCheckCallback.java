/*
 * Receives a clicked stock row's position and its Stock.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.pos.db.product.Stock;

public abstract interface StockCheckCallback
{
    public abstract void onStockClick(int position, Stock stock);
}
