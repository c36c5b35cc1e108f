package com.brivofen.pos.ui.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.UIHelper;

final class ReturnGoodsKeyListener implements View.OnKeyListener {
    final ReturnGoodsDialogFragment fragment;

    ReturnGoodsKeyListener(ReturnGoodsDialogFragment returnGoodsDialogFragment) {
        this.fragment = returnGoodsDialogFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Any key other than the digit keys 0 to 9 hides the system keyboard; the digit keys leave
        // it shown.
        if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
            UIHelper.hideSystemKeyBoard(fragment.searchInput);
        }
        // Releasing Enter or numpad Enter runs the search and consumes the event.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
            fragment.searchOrder();
            return true;
        }
        return false;
    }
}
