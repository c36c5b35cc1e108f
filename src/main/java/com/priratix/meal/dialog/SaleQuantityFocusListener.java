package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Forwards both focus gain and focus loss of its field to SaleDialog.setQuantityInput.
 */
final class SaleQuantityFocusListener implements View.OnFocusChangeListener {

    private final SaleDialog dialog;
    private final EditText input;

    SaleQuantityFocusListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.dialog.setQuantityInput(this.input, hasFocus);
    }
}
