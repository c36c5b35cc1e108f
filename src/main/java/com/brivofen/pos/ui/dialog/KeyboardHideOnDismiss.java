/*
 * Hides the system keyboard for the given edit text when the dialog is dismissed, so a keyboard
 * opened for that field does not stay on screen after the dialog is gone.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

import com.brivofen.core.util.UIHelper;
import com.brivofen.widget.ClearEditText;

final class KeyboardHideOnDismiss implements DialogInterface.OnDismissListener {
    final BalanceDialogFragment fragment;
    final ClearEditText editText;

    KeyboardHideOnDismiss(BalanceDialogFragment fragment, ClearEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        UIHelper.hideSystemKeyBoard(editText);
    }
}
