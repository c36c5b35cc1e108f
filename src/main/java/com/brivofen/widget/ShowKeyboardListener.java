/*
 * When the dialog appears, moves focus to its input field, if one is set, and asks the input
 * method to show the soft keyboard for that field.
 */
package com.brivofen.widget;

import android.content.DialogInterface;

final class ShowKeyboardListener implements DialogInterface.OnShowListener {
    final CommonDialog dialog;

    ShowKeyboardListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        CommonDialog targetDialog = dialog;
        if (targetDialog.inputField != null) {
            // Focus is requested first so the keyboard opens for a focused view.
            targetDialog.inputField.requestFocus();
            CommonDialog.showKeyboard(targetDialog.inputField);
        }
    }
}
