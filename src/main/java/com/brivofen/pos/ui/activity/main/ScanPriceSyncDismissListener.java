/*
 * Sets the scan-price activity's unusedFlag to true when the sync dialog closes;
 * ScanPriceSyncProgressReceiver sets it to false on opening.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class ScanPriceSyncDismissListener implements DialogInterface.OnDismissListener {
    final ScanPriceSyncProgressReceiver receiver;

    ScanPriceSyncDismissListener(ScanPriceSyncProgressReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        receiver.activity.unusedFlag = true;
    }
}
