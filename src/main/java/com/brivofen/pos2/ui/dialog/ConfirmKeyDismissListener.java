package com.brivofen.pos2.ui.dialog;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

final class ConfirmKeyDismissListener implements View.OnKeyListener {
    final SaleDialog2 owner;

    ConfirmKeyDismissListener(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean flag = false;
        if (keyCode != 67) {
            // Same rule as the Enter listener: only key-down of codes 66, 160 or 20. Delete 67
            // passes through.
            if ((keyCode == 66 || keyCode == 160 || keyCode == 20) && keyEvent.getAction() == 0) {
                // Confirm is posted 200 ms later, and the key is consumed at once.
                new Handler().postDelayed(new ConfirmDismissDelayRunnable(this), 200L);
                flag = true;
            }
        }
        return flag;
    }
}
