/*
 * Confirm button of the restart prompt: it restarts the whole app through KFTApplication, ignoring
 * the button index and not dismissing the dialog itself.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.pos.global.KFTApplication;

final class RestartConfirmListener implements DialogInterface.OnClickListener {
    final RestartClickListener owner;

    RestartConfirmListener(final RestartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        KFTApplication.getInstance().restartApp();
    }
}
