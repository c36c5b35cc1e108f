/*
 * Confirm button handler for InputDialog2. It calls onConfirm, which delivers the typed text and
 * closes the dialog only when a callback is set.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class InputDialogConfirmListener2 implements View.OnClickListener {
    private final InputDialog2 dialog;

    InputDialogConfirmListener2(InputDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onConfirm();
    }
}
