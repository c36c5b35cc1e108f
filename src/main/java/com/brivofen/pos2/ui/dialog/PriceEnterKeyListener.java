/*
 * Turns a key-down of Enter, numpad Enter or D-pad down in the price field into a sale
 * confirmation that runs 200 ms later, and reports those keys as consumed.
 */
package com.brivofen.pos2.ui.dialog;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

final class PriceEnterKeyListener implements View.OnKeyListener {
    final SaleDialog2 owner;

    PriceEnterKeyListener(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            // Only key-down of Enter, numpad Enter or D-pad down counts. Delete and all other
            // keys pass through.
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // A new Handler attaches to the looper of the thread delivering the key event, so
                // confirmSale runs on that thread after the delay.
                new Handler().postDelayed(new PriceConfirmRunnable(this), 200L);
                handled = true;
            }
        }
        return handled;
    }
}
