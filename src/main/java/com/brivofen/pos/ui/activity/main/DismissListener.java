/*
 * Dialog dismiss listener bound to a SaleScanPriceActivity; onDismiss has an empty body, so
 * closing the dialog runs no code here.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final SaleScanPriceActivity activity;

    DismissListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
