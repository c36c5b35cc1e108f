/*
 * Routes clicks on the close icon to InputDialog.onCancel, which hides the keyboard and dismisses
 * the dialog.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class InputDialogCloseListener implements View.OnClickListener {
    private final InputDialog dialog;

    InputDialogCloseListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onCancel();
    }
}
