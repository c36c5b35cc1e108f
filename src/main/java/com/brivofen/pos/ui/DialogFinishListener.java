/*
 * Finishes the owning PatchDialogActivity whenever its dialog is dismissed, so closing the dialog
 * by any means also closes the screen.
 */
package com.brivofen.pos.ui;

import android.content.DialogInterface;

final class DialogFinishListener implements android.content.DialogInterface.OnDismissListener {
    private final PatchDialogActivity activity;

    DialogFinishListener(PatchDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
