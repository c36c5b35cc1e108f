/*
 * Runs when InputDialog2 appears. It focuses the input field first and then asks the input method
 * to show the keyboard for that field.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class InputDialogShowListener2 implements DialogInterface.OnShowListener {
    final InputDialog2 dialog;

    InputDialogShowListener2(InputDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.inputEdit.requestFocus();
        InputDialog2.showKeyboard(dialog.inputEdit);
    }
}
