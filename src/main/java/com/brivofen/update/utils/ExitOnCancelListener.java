/*
 * Handles the negative button of the plain AlertDialog used in downloadType 1 and 2. The dialog
 * closes through its own button handling; this handler only calls exit, and only for a forced
 * update with a callback set.
 */
package com.brivofen.update.utils;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnClickListener {
    final boolean exitOnCancel;
    final UpdateUtils owner;

    ExitOnCancelListener(UpdateUtils owner, boolean exitOnCancel) {
        this.owner = owner;
        this.exitOnCancel = exitOnCancel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.exitOnCancel && UpdateUtils.callback != null) {
            UpdateUtils.callback.exit();
        }
    }
}
