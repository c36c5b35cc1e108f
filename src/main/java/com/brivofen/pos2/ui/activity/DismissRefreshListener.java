/*
 * When the dialog this is attached to is dismissed, re-runs ScanSaleFragment's static init, but
 * only while the activity holds a sale fragment; with a null fragment nothing happens.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

import com.brivofen.pos2.ui.fragment.ScanSaleFragment;

final class DismissRefreshListener implements DialogInterface.OnDismissListener {

    final ScanSaleActivity activity;

    DismissRefreshListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.saleFragment != null) {
            ScanSaleFragment.init();
        }
    }
}
