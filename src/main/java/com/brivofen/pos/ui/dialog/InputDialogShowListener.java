/*
 * Once the dialog is shown, focuses its input field and asks for the soft keyboard. Focus comes
 * first, because showSoftInput acts on the focused view.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class InputDialogShowListener implements DialogInterface.OnShowListener {
    final InputDialog dialog;

    InputDialogShowListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The parameter shadows the field; this.dialog is the InputDialog.
        this.dialog.inputEditText.requestFocus();
        InputDialog.showKeyboard(this.dialog.inputEditText);
    }
}
