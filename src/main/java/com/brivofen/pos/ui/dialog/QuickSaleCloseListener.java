/*
 * Close-icon handler, the same as the cancel button: it calls onCancelClick when a listener is
 * set, then dismisses and hides the keyboard.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class QuickSaleCloseListener implements View.OnClickListener {
    final QuickSaleDialog dialog;

    QuickSaleCloseListener(QuickSaleDialog quickSaleDialog) {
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
