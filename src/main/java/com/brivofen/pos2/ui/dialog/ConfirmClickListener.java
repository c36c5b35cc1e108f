/*
 * Handles the OK button of SwitchPayDialog: it passes the dialog and the raw text of its input
 * field to the confirm listener, if one is set, then closes the dialog unless
 * disableDismissOnConfirm was called.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final SwitchPayDialog dialog;

    ConfirmClickListener(SwitchPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.confirmListener != null) {
            // The text is passed unparsed, so an empty field reaches the listener as an empty
            // string.
            dialog.confirmListener.onConfirm(dialog.dialog, dialog.inputView.getText().toString());
        }
        if (dialog.dismissOnConfirm) {
            dialog.closeDialog();
        }
    }
}
