/*
 * Second button of the zero-quantity dialog in ScanSaleNumberListener. It runs
 * AuthHelper.authorizeOrSkip and passes the outcome to ScanSaleAuthListener. It keeps unitNumber,
 * the quantity held before the edit, so that quantity can be restored.
 */
package com.brivofen.pos2.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.pos.ui.AuthHelper;

final class ScanSaleAuthDialogListener implements DialogInterface.OnClickListener {
    final ScanSaleNumberListener parent;
    final double unitNumber;

    ScanSaleAuthDialogListener(ScanSaleNumberListener parent, double unitNumber) {
        this.parent = parent;
        this.unitNumber = unitNumber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new AuthHelper().authorizeOrSkip(this.parent.fragment.getActivity(), this.parent.fragment.mRxManager, new ScanSaleAuthListener(this));
    }
}
