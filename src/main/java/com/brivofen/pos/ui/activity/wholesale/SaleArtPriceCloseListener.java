/*
 * When the dialog is dismissed, turns off the wholesale fragment's second-quantity display,
 * skipping the call if the fragment is not set.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final
class SaleArtPriceCloseListener implements DialogInterface.OnDismissListener {
    final SaleArtPriceActivity activity;

    SaleArtPriceCloseListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.wholesaleFragment != null) {
            this.activity.wholesaleFragment.setShowSecondQty(false);
        }
    }
}
