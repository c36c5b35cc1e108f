/*
 * Releases the activity's printer whenever the dialog it is attached to is dismissed, however the
 * dismissal happens.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

final class ScanSaleDismissListener implements DialogInterface.OnDismissListener {

    private final ScanSaleActivity activity;

    ScanSaleDismissListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.releasePrinter();
    }
}
