package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class OnDismissResetListener implements DialogInterface.OnDismissListener {
    final SaleScanPriceActivity activity;

    OnDismissResetListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Same reset as DismissListener. A dismissal with no saleFragment does nothing.
        if (activity.saleFragment != null) {
            activity.saleFragment.setDialogShowing(false);
        }
    }
}
