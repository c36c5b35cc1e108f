/*
 * Callback interface that hands a selected PreSaleItem back to its caller.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.sale.PreSaleItem;

public interface PreSaleItemCallback {

    void onItemSelected(PreSaleItem item);
}
