/*
 * Handles one button of the zero-quantity delete prompt. It deletes nothing; it writes the item
 * back with its quantity from before the edit, using the updater's captured price.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

import com.brivofen.pos.dao.sale.PreSaleItem;

final class PreSaleDeleteConfirmListener implements DialogInterface.OnClickListener {

    final PreSaleItemUpdater owner;
    final PreSaleItem item;

    PreSaleDeleteConfirmListener(PreSaleItemUpdater owner, PreSaleItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.applySpecQty(item, owner.oldQuantity);
    }
}
