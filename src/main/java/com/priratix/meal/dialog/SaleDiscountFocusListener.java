package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Forwards both focus gain and focus loss of discountInput to SaleDialog.setReduceInput.
 */
final class SaleDiscountFocusListener implements View.OnFocusChangeListener {

    private final SaleDialog dialog;
    private final EditText discountInput;

    SaleDiscountFocusListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.discountInput = input;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.dialog.setReduceInput(this.discountInput, hasFocus);
    }
}
