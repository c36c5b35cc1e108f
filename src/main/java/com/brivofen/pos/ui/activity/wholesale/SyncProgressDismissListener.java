/*
 * Sets saleFlag back to true when the sync progress dialog closes, however it is dismissed,
 * undoing the false set when a sync starts.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final class SyncProgressDismissListener implements DialogInterface.OnDismissListener {
    final SyncProgressReceiver receiver;

    SyncProgressDismissListener(SyncProgressReceiver syncProgressReceiver) {
        this.receiver = syncProgressReceiver;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.receiver.activity.saleFlag = true;
    }
}
