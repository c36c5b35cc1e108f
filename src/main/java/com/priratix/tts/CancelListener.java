/*
 * Cancels the progress dialog it was built with whenever a cancel event arrives, whichever dialog
 * the event names.
 */
package com.priratix.tts;

import android.content.DialogInterface;

import android.app.ProgressDialog;

final class CancelListener implements DialogInterface.OnCancelListener {

    private final ProgressDialog dialog;

    CancelListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        TtsManager.cancelProgress(this.dialog);
    }

}
