/*
 * Receives the PreSaleItem that the sale dialog callbacks hand over after a successful
 * confirmation.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.pos.dao.sale.PreSaleItem;

public interface ItemPickListener {
    public void onPick(PreSaleItem item);
}
