/*
 * Callbacks that take a PreSaleItem and its list position: one for a row click and one for a
 * change to the item.
 */
package com.priratix.meal.adapter;

import com.brivofen.pos.dao.sale.PreSaleItem;

public interface SaleItemListener {
    void onItemClick(PreSaleItem item,int position);

    void onChange(PreSaleItem item,int position);
}
