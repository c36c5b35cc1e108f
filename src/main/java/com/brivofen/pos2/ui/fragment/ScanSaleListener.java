package com.brivofen.pos2.ui.fragment;

import com.brivofen.pos.dao.sale.PreSaleItem;

/**
 * Callbacks from the scan-sale list. Callers skip them when no listener is set.
 */
public interface ScanSaleListener {

    // Called after an authorized item has been saved
    void onSaleSaved();

    // Called after an item is deleted from the sale list
    void onItemDeleted();

    void onItemChanged(PreSaleItem item);

    // Called from an item's swipe menu
    void onItemMemo(PreSaleItem item);

    // Called from an item's swipe menu
    void onItemEdit(PreSaleItem item);

}
