package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Each click clears its bound field through the static SaleDialog.clearInput.
 */
final class SaleFieldClearClickListener implements View.OnClickListener {

    private final SaleDialog dialog;
    private final EditText input;

    SaleFieldClearClickListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        SaleDialog.increasePrice(this.input);
    }
}
