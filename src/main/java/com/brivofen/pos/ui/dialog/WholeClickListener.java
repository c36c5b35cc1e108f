/*
 * Handler for the optional whole button. It reports the field's text to the listener with the
 * whole flag true, then closes the dialog even when no listener is set.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class WholeClickListener implements View.OnClickListener {
    final InputNumberDialog dialog;

    WholeClickListener(InputNumberDialog inputNumberDialog) {
        this.dialog = inputNumberDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onSelectClick(this.dialog.inputEdit.getText().toString(), true);
        }
        this.dialog.closeDialog();
    }
}
