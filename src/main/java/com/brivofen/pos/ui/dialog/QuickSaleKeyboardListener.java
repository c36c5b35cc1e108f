/*
 * Done key of the custom keypad: acts as a cancel, calling onCancelClick when a listener is set,
 * then dismissing and hiding the keyboard.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.widget.keyboard.DoneListener;

final class QuickSaleKeyboardListener implements DoneListener {
    final QuickSaleDialog dialog;

    QuickSaleKeyboardListener(QuickSaleDialog quickSaleDialog) {
        dialog = quickSaleDialog;
    }

    @Override
    public final void onDone() {
        if (dialog.listener != null) {
            dialog.listener.onCancelClick();
        }
        dialog.dismissAndHideKeyboard();
    }
}
