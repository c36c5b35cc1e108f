/*
 * When the dialog it listens to is dismissed, sets the dirty flag on the activity held by the
 * ArtPriceSyncProgressReceiver.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final class SyncDismissListener implements DialogInterface.OnDismissListener {
    final ArtPriceSyncProgressReceiver receiver;

    SyncDismissListener(ArtPriceSyncProgressReceiver syncProgressReceiver2) {
        this.receiver = syncProgressReceiver2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.receiver.activity.dirty = true;
    }
}
