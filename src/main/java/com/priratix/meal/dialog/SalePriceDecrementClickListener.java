package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Each click lowers its bound price field by 1 through the static SaleDialog.decreasePrice.
 */
final class SalePriceDecrementClickListener implements View.OnClickListener {

    private final SaleDialog dialog;
    private final EditText input;

    SalePriceDecrementClickListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        SaleDialog.decreasePrice(this.input);
    }
}
