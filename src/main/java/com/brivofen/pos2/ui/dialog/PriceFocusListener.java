/*
 * Passes each focus change of the price field to SaleDialog2.focusPriceKeyboard, with a flag
 * saying whether focus was gained or lost.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class PriceFocusListener implements View.OnFocusChangeListener {
    private final SaleDialog2 dialog;

    PriceFocusListener(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        dialog.focusPriceKeyboard(hasFocus);
    }
}
