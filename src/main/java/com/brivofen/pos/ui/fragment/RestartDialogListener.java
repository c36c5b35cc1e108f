/*
 * Single button of the clock-mismatch dialog from ShowTimeErrorRunnable: any press restarts the
 * app through KFTApplication, and the owner field is never read.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.pos.global.KFTApplication;

final class RestartDialogListener implements DialogInterface.OnClickListener {
    final ShowTimeErrorRunnable owner;

    RestartDialogListener(final ShowTimeErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        KFTApplication.getInstance().restartApp();
    }
}
