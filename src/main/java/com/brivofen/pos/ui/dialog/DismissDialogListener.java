/*
 * Shared click handler that dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    private DismissDialogListener() {
    }

    /**
     * One stateless instance, reached only through this field because the constructor is private.
     */
    static final DialogInterface.OnClickListener dismissListener = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
