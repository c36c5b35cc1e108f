/*
 * Cancel-button handler for the number dialog. It tells the optional listener about the cancel,
 * then closes the dialog whether or not a listener exists.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CancelKeyboardClickListener implements View.OnClickListener {
    final InputNumberDialog dialog;

    CancelKeyboardClickListener(InputNumberDialog inputNumberDialog) {
        this.dialog = inputNumberDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancelClick();
        }
        this.dialog.closeDialog();
    }
}
