/*
 * Bound to the close icon; like cancel, it dismisses the dialog and hides the keyboard without any
 * callback.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * 关闭点击事件
 */

final class DiscountCloseClickListener implements View.OnClickListener {
    final DiscountDialog dialog;

    DiscountCloseClickListener(DiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAndHideKeyboard();
    }
}
