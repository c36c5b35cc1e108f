/*
 * Flips the dialog's sign between "+" and "-" on each tap of the sign view; getInputValue reads
 * the result.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * 实现为"+"和"-"切换
 */

final class DiscountSignClickListener implements View.OnClickListener {

    private final DiscountDialog dialog;

    DiscountSignClickListener(DiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        //点击事件
        dialog.toggleSign();
    }
}
