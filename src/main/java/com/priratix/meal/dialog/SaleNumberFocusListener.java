/*
 * Focus listener bound to one SaleDialog and one quantity field, reporting both focus gain and
 * loss for that field.
 */
package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Forwards both focus gain and focus loss of numberInput to SaleDialog.setNumberInput.
 */
final class SaleNumberFocusListener implements View.OnFocusChangeListener {

    private final SaleDialog dialog;
    private final EditText numberInput;

    SaleNumberFocusListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.numberInput = input;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Passes the stored field rather than the view argument, so the dialog always gets the
        // EditText this listener was built for.
        this.dialog.setNumberInput(this.numberInput, hasFocus);
    }
}
