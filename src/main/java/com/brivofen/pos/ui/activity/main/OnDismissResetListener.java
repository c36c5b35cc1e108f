/*
 * Dialog dismiss listener holding a SaleScanPriceActivity; its onDismiss body is empty, so
 * dismissal runs nothing here, the same as DismissListener.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class OnDismissResetListener implements DialogInterface.OnDismissListener {
    final SaleScanPriceActivity activity;

    OnDismissResetListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
