/*
 * Confirm-button handler for the alert built in DiscountInputCallback.onConfirm. It replays the
 * stored discount through onConfirmWithFlag with order set to true, so the search runs or
 * authorization is requested.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class DiscountConfirmListener implements DialogInterface.OnClickListener {
    final DiscountInputCallback discountInputCallback;
    final String discount;

    DiscountConfirmListener(DiscountInputCallback discountInputCallback, String discount) {
        this.discountInputCallback = discountInputCallback;
        this.discount = discount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.discountInputCallback.onConfirmWithFlag(this.discount, true);
    }
}
