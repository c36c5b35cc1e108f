package com.brivofen.pos2.ui.dialog;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

final class QuantityEnterKeyListener implements View.OnKeyListener {
    final SaleDialog2 owner;

    QuantityEnterKeyListener(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean flag = false;
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            // Same rule as the Enter listener: only key-down of Enter, numpad Enter or D-pad
            // down. Delete passes through.
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // Confirm is posted 200 ms later, and the key is consumed at once.
                new Handler().postDelayed(new QuantityConfirmRunnable(this), 200L);
                flag = true;
            }
        }
        return flag;
    }
}
