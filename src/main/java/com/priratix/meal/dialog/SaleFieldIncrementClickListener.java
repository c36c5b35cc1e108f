package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Each click raises its bound field through the static SaleDialog.incrementInput.
 */
final class SaleFieldIncrementClickListener implements View.OnClickListener {

    private final SaleDialog dialog;
    private final EditText input;

    SaleFieldIncrementClickListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        SaleDialog.decreasePrice(this.input);
    }
}
