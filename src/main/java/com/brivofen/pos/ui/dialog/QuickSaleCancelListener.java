/*
 * Cancel-button handler: tells the listener, if one is set, through onCancelClick, then dismisses
 * the dialog and hides the soft keyboard.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class QuickSaleCancelListener implements View.OnClickListener {
    final QuickSaleDialog dialog;

    QuickSaleCancelListener(QuickSaleDialog quickSaleDialog) {
        dialog = quickSaleDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onCancelClick();
        }
        dialog.dismissAndHideKeyboard();
    }
}
