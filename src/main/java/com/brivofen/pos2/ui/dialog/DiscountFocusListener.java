/*
 * Passes each focus change of the discount field to SaleDialog2.focusDiscountKeyboard, with a flag
 * saying whether focus was gained or lost.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class DiscountFocusListener implements View.OnFocusChangeListener {
    private final SaleDialog2 dialog;

    DiscountFocusListener(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        dialog.focusDiscountKeyboard(hasFocus);
    }
}
