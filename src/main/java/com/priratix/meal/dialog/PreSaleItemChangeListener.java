/*
 * Callback that receives a sale item after it has been edited.
 */
package com.priratix.meal.dialog;

import com.brivofen.pos.dao.sale.PreSaleItem;

public interface PreSaleItemChangeListener {
    void onChange(PreSaleItem item);
}
