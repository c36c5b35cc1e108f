package com.priratix.tts;

import android.content.DialogInterface;

import dialog.AppProgressDialog;

/**
 * Routes a user cancel of the download dialog to TtsManager.cancelProgress.
 */
final class CancelListener implements DialogInterface.OnCancelListener {

    private final AppProgressDialog dialog;

    CancelListener(AppProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        TtsManager.cancelProgress(this.dialog);
    }

}
