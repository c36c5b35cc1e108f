package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Each click lowers its bound field through the static SaleDialog.decrementInput.
 */
final class SaleFieldDecrementClickListener implements View.OnClickListener {

    private final SaleDialog dialog;
    private final EditText input;

    SaleFieldDecrementClickListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        SaleDialog.increaseNumber(this.input);
    }
}
