/*
 * Passes each focus change of the quantity field to SaleDialog2.focusQuantityKeyboard, gained or
 * lost.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class QtyFocusListener implements View.OnFocusChangeListener {
    private final SaleDialog2 dialog;

    QtyFocusListener(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        dialog.focusQuantityKeyboard(hasFocus);
    }
}
