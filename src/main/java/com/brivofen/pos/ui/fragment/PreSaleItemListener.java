/*
 * Callback for reporting that one pre-sale item has changed.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.sale.PreSaleItem;

public interface PreSaleItemListener {
    void onItemUpdated(PreSaleItem item);
}
