/*
 * Receives the dialog and the raw text of its input when the user presses confirm.
 */
package com.brivofen.pos2.ui.dialog;

import android.app.Dialog;

public interface OnConfirmListener {
    public void onConfirm(Dialog dialog, String input);
}
