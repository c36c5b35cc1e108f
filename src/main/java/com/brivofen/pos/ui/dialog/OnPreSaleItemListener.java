/*
 * Callback interface through which a caller receives a selected pre-sale item.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.sale.PreSaleItem;

public interface OnPreSaleItemListener {

    void onPreSaleItemSelected(PreSaleItem saleItem);
}
