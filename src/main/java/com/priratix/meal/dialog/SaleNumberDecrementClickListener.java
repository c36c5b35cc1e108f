package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Each click lowers its bound quantity field by 1 through the static SaleDialog.decreaseNumber.
 */
final class SaleNumberDecrementClickListener implements View.OnClickListener {

    private final SaleDialog dialog;
    private final EditText input;

    SaleNumberDecrementClickListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        SaleDialog.decreaseNumber(this.input);
    }
}
