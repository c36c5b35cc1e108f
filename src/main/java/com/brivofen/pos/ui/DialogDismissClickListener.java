/*
 * Dialog button handler that closes the dialog it was clicked in, the same way for whichever
 * button it is attached to.
 */
package com.brivofen.pos.ui;

import android.content.DialogInterface;

final class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener {
    final PatchDialogActivity activity;

    DialogDismissClickListener(PatchDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
