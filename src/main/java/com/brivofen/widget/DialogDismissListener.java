/*
 * Hides the keyboard whenever the dialog is dismissed. dismissAndHideKeyboard skips its own
 * dismiss call because the dialog is no longer showing by then.
 */
package com.brivofen.widget;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CommonDialog dialog;

    DialogDismissListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.dismissAndHideKeyboard();
    }
}
