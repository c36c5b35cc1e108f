package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Confirm button; it passes the current text to the dialog callback.
 */
final class InputDialogConfirmListener2 implements View.OnClickListener {
    private final InputDialog2 d;

    InputDialogConfirmListener2(InputDialog2 d) {
        this.d = d;
    }

    @Override
    public final void onClick(View view) {
        d.onConfirm();
    }
}
