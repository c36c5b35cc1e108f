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
        // Any key code outside 7 to 16 hides the system keyboard; codes within that range leave it
        // shown.
        if (keyCode < '\007' || keyCode > '\020') {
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
