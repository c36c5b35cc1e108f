package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final SaleScanPriceActivity activity;

    DismissListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // saleFragment may be null, and then a dismissal leaves no flag to reset.
        if (activity.saleFragment != null) {
            activity.saleFragment.setDialogShowing(false);
        }
    }
}
