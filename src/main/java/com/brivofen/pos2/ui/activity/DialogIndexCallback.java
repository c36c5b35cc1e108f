/*
 * Forwards the index picked in a selection dialog to the customer display, which shows the
 * matching payment QR code; nothing happens without a customer display.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.ui.dialog.IndexSelectListener;

final class DialogIndexCallback implements IndexSelectListener {
    final ScanSaleActivity activity;

    DialogIndexCallback(ScanSaleActivity scanSaleActivity) {
        this.activity = scanSaleActivity;
    }

    @Override
    public final void onIndexSelected(int index) {
        if (activity.customerDisplay != null) {
            activity.customerDisplay.showPayQrCode(index);
        }
    }
}
