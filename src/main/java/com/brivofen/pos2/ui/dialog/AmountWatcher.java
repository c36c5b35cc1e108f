/*
 * Handles edits to an amount field, but only when the dialog's helixMode flag is set. Before the
 * sale is confirmed it only calls markPriceModified. After confirmation it parses the text as
 * money and passes the value to applyQuantityPrice.
 */
package com.brivofen.pos2.ui.dialog;

import android.text.Editable;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.widget.TextChangeWatcher;

final class AmountWatcher extends TextChangeWatcher {
    final SaleDialog2 owner;

    AmountWatcher(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (owner.helixMode) {
            if (!owner.saleConfirmed) {
                SaleDialog2.markPriceModified(owner);
                return;
            }
            double value = MoneyFormat.getValue(editable.toString());
            SaleDialog2.applyQuantityPrice(owner, value);
        }
    }
}
