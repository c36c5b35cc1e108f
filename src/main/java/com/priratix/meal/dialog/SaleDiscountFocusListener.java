package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Forwards both focus gain and focus loss of its field to SaleDialog.setDiscountInput.
 */
final class SaleDiscountFocusListener implements View.OnFocusChangeListener {

    private final SaleDialog dialog;
    private final EditText input;

    SaleDiscountFocusListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.dialog.setDiscountInput(this.input, hasFocus);
    }
}
