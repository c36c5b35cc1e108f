package com.brivofen.pos.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class BalanceTouchListener implements View.OnTouchListener {
    final BalanceDialogFragment fragment;

    BalanceTouchListener(BalanceDialogFragment balanceDialogFragment) {
        this.fragment = balanceDialogFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The keyboard is attached before focus is requested, and returning false still lets the
        // view handle the touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.keyboard.attachTo(this.fragment.paperMoneyInput);
            this.fragment.paperMoneyInput.requestFocus();
        }
        return false;
    }
}
