package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

final class ScanSaleDismissListener2 implements DialogInterface.OnDismissListener {
    final ScanSaleActivity activity;

    ScanSaleDismissListener2(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        // Focus returns to the scan input whenever the dialog closes, however it was dismissed.
        activity.focusScanInput();
    }
}
