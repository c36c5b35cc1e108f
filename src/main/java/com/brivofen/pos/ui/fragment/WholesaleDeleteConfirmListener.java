/*
 * Positive button of the dialog raised by WholesaleQuantityCheckCallback. It puts the pre-edit
 * quantity back into the editor and the sale item, using the fragment's current specIndex. It then
 * redraws the line with printSaleItem, so the item stays in the sale.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.util.MoneyFormat;

final class WholesaleDeleteConfirmListener implements DialogInterface.OnClickListener {

    final WholesaleQuantityCheckCallback owner;

    WholesaleDeleteConfirmListener(final WholesaleQuantityCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.editor.setValue(MoneyFormat.formatDouble(owner.originalQuantity));
        WholesaleFragment.setItemQuantity(owner.fragment.specIndex, owner.originalQuantity, owner.item);
        owner.fragment.printSaleItem(owner.item, owner.position);
    }
}
