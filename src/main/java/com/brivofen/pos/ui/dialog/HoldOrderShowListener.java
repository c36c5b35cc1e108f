/*
 * Once the dialog is shown, focuses the memo field and then requests the soft keyboard, because
 * showSoftInput targets the focused view.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class HoldOrderShowListener implements DialogInterface.OnShowListener {
    final HoldOrderConfirmDialog dialog;

    HoldOrderShowListener(HoldOrderConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog1) {
        dialog.input.requestFocus();
        HoldOrderConfirmDialog.showKeyboard(dialog.input);
    }
}
