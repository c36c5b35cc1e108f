/*
 * Close icon handler for InputDialog2. It calls onCancel, which hides the keyboard and dismisses
 * the dialog without invoking the input callback.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class InputDialogCloseListener2 implements View.OnClickListener {
    private final InputDialog2 dialog;

    InputDialogCloseListener2(InputDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onCancel();
    }
}
