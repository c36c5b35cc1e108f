/*
 * Handler for the number dialog's close icon. It closes the dialog without notifying the listener,
 * unlike the cancel button.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final InputNumberDialog dialog;

    CloseClickListener(InputNumberDialog inputNumberDialog) {
        this.dialog = inputNumberDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.closeDialog();
    }
}
