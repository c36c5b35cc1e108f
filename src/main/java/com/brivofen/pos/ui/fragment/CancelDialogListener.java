/*
 * Cancel button of the restart prompt built by RestartClickListener; it only dismisses the dialog,
 * and the owner field is never read here.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final RestartClickListener owner;

    CancelDialogListener(final RestartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
