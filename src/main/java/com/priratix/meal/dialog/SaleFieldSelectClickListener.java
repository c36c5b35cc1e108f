package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Each click passes its bound field to the static SaleDialog.adjustValue.
 */
final class SaleFieldSelectClickListener implements View.OnClickListener {

    private final SaleDialog dialog;
    private final EditText input;

    SaleFieldSelectClickListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        SaleDialog.adjustValue(this.input);
    }
}
