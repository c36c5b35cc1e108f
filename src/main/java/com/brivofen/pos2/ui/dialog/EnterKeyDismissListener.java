package com.brivofen.pos2.ui.dialog;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

final class EnterKeyDismissListener implements View.OnKeyListener {
    final SaleDialog2 owner;

    EnterKeyDismissListener(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        if (keyCode != 67) {
            // Only key-down (action 0) of Enter 66, numpad Enter 160 or D-pad down 20 counts.
            // Delete 67 and all other keys pass through.
            if ((keyCode == 66 || keyCode == 160 || keyCode == 20) && keyEvent.getAction() == 0) {
                // Confirm runs 200 ms later, but the key is consumed now.
                new Handler().postDelayed(new DismissDelayRunnable(this), 200L);
                handled = true;
            }
        }
        return handled;
    }
}
