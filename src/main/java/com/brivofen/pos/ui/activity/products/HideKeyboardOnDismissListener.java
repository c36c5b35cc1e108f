/*
 * When a dialog is dismissed, hides the system keyboard for the scan input field. It reaches that
 * field through the owning StockEditSubscriber's activity.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

import com.brivofen.core.util.UIHelper;

final class HideKeyboardOnDismissListener implements DialogInterface.OnDismissListener {

    final StockEditSubscriber owner;

    HideKeyboardOnDismissListener(StockEditSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        UIHelper.hideSystemKeyBoard(this.owner.activity.etScanInput);
    }
}
