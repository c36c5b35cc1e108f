package com.brivofen.pos.ui.dialog;

import android.view.KeyEvent;
import android.view.View;

final class QuickSaleKeyListener implements View.OnKeyListener {
    final QuickSaleDialog dialog;

    QuickSaleKeyListener(QuickSaleDialog quickSaleDialog) {
        dialog = quickSaleDialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Enter and numpad Enter on key down act as the OK button. Returning false lets the key
        // still reach the field.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.okButton.performClick();
        }
        return false;
    }
}
