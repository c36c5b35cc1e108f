/*
 * Shared dialog button listener whose only action is to dismiss the dialog it is attached to.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    private NoOpDialogClickListener() {}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * Single shared instance; the private constructor leaves it as the only one.
     */
    final static DialogInterface.OnClickListener instance = new NoOpDialogClickListener();
}
