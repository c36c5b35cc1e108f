/*
 * Connects one price field's focus events to its SaleDialog. The dialog alone decides what a focus
 * change means, since the flag is passed on unchanged.
 */
package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Forwards both focus gain and focus loss of priceInput to SaleDialog.setPriceInput.
 */
final class SalePriceFocusListener implements View.OnFocusChangeListener {

    /**
     * The dialog that receives the focus changes of the price field it was built with.
     */
    private final SaleDialog dialog;
    private final EditText priceInput;

    SalePriceFocusListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.priceInput = input;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.dialog.setPriceInput(this.priceInput, hasFocus);
    }
}
