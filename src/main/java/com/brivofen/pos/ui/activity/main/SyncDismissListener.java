/*
 * Restores the activity's keyInputMode when the sync progress dialog is dismissed, undoing the
 * false set when SyncProgressReceiver opened it.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class SyncDismissListener implements DialogInterface.OnDismissListener {
    final SyncProgressReceiver receiver;

    SyncDismissListener(SyncProgressReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        receiver.activity.keyInputMode = true;
    }
}
