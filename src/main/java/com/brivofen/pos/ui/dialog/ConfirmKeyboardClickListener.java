/*
 * Confirm handler for the number dialog. It hands the field's current text to the listener with
 * the whole flag false, then closes the dialog whether or not a listener is set.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ConfirmKeyboardClickListener implements View.OnClickListener {
    final InputNumberDialog dialog;

    ConfirmKeyboardClickListener(InputNumberDialog inputNumberDialog) {
        this.dialog = inputNumberDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onSelectClick(this.dialog.inputEdit.getText().toString(), false);
        }
        this.dialog.closeDialog();
    }
}
