package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Each click raises its bound price field by 1 through the static SaleDialog.increasePrice.
 */
final class SalePriceIncrementClickListener implements View.OnClickListener {

    private final SaleDialog dialog;
    private final EditText input;

    SalePriceIncrementClickListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        SaleDialog.increasePrice(this.input);
    }
}
