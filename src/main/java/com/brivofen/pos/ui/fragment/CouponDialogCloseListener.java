/*
 * Handles the coupon dialog's close icon: it clears the fragment's selected coupon and dismisses
 * the dialog, which also runs CouponDialogDismissListener to hide the keyboard.
 */
package com.brivofen.pos.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class CouponDialogCloseListener implements View.OnClickListener {
    final CouponDialogListener owner;
    final AlertDialog dialog;

    CouponDialogCloseListener(CouponDialogListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.saleBox.selectedCoupon = null;
        dialog.dismiss();
    }
}
