/*
 * Runs whenever the coupon dialog is dismissed, by any route, and hides the system keyboard from
 * the fragment's root view so it does not stay open over the sale screen.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.util.UIHelper;

final class CouponDialogDismissListener implements DialogInterface.OnDismissListener {
    final CouponDialogListener owner;

    CouponDialogDismissListener(CouponDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // 隐藏输入法
        UIHelper.hideSystemKeyBoard(owner.saleBox.rootView);
    }
}
