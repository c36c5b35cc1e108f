/*
 * Stateless button listener that just dismisses its dialog. The private constructor makes
 * DISMISS_LISTENER the one shared instance used by alerts.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener DISMISS_LISTENER = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
