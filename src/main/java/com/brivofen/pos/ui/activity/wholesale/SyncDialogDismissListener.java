/*
 * Turns scanning back on in the activity, reached through the sync progress receiver, whenever the
 * dialog this listener is attached to is dismissed.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final class SyncDialogDismissListener implements DialogInterface.OnDismissListener {
    final WholesaleSyncProgressReceiver parent;

    SyncDialogDismissListener(WholesaleSyncProgressReceiver parent) {
        this.parent = parent;
    }
    public final void onDismiss(DialogInterface dialogInterface) {
        parent.activity.isScanningEnabled = true;
    }
}
