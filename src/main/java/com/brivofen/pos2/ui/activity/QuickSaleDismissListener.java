/*
 * When the dialog it is attached to is dismissed, focus returns to the activity's scan input, so
 * the next scan is received there.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

final class QuickSaleDismissListener implements DialogInterface.OnDismissListener {
    final ScanSaleActivity activity;

    QuickSaleDismissListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        activity.focusScanInput();
    }
}
