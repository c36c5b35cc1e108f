/*
 * Dialog button handler that undoes a quantity change: it writes the old quantity back into the
 * editor text, reapplies it to the item with the fragment's current unit index, and resubmits the
 * item at its position.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.util.MoneyFormat;

final class RestoreQuantityListener implements DialogInterface.OnClickListener {
    final SaleQuantityConfirmListener listener;

    RestoreQuantityListener(SaleQuantityConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Restore old quantity
        listener.editor.setValue(MoneyFormat.formatDouble(listener.oldQuantity));
        // applyNumber runs before submitItem, so the submitted item carries the old quantity.
        SaleFragment.applyNumber(listener.fragment.unitIndex, listener.oldQuantity, listener.item);
        listener.fragment.submitItem(listener.item, listener.position);
    }
}
