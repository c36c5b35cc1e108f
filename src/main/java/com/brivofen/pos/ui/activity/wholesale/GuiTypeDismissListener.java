/*
 * When the dialog is dismissed, turns off the wholesale fragment's second quantity through
 * setShowSecondQty(false); nothing happens if that fragment is null.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final class GuiTypeDismissListener implements DialogInterface.OnDismissListener {
    final SaleArtNumActivity activity;

    GuiTypeDismissListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.wholesaleFragment != null)
            activity.wholesaleFragment.setShowSecondQty(false);
    }
}
