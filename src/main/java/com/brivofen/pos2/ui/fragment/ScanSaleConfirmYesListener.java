/*
 * Dialog button handler that writes the quantity held before the edit back through
 * ScanSaleNumberListener.saveQuantity, so the sale line keeps its old amount.
 */
package com.brivofen.pos2.ui.fragment;

import android.content.DialogInterface;

final class ScanSaleConfirmYesListener implements DialogInterface.OnClickListener {
    final ScanSaleNumberListener parent;
    final double unitNumber;

    ScanSaleConfirmYesListener(ScanSaleNumberListener parent, double unitNumber) {
        this.parent = parent;
        this.unitNumber = unitNumber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.saveQuantity(this.parent.item, this.unitNumber);
    }
}
