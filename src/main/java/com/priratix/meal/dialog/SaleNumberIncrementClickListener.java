package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Each click raises its bound quantity field by 1 through the static SaleDialog.increaseNumber.
 */
final class SaleNumberIncrementClickListener implements View.OnClickListener {

    private final SaleDialog dialog;
    private final EditText input;

    SaleNumberIncrementClickListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        SaleDialog.increaseNumber(this.input);
    }
}
