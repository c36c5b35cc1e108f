/*
 * Connects the reduce field's focus events to SaleDialog. Focus gain and focus loss are told apart
 * only by the flag passed along.
 */
package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Forwards both focus gain and focus loss of reduceInput to SaleDialog.setReduceInput.
 */
final class SaleReduceFocusListener implements View.OnFocusChangeListener {

    /**
     * Sale dialog and reduce field whose focus changes it forwards.
     */
    private final SaleDialog dialog;
    private final EditText reduceInput;

    SaleReduceFocusListener(SaleDialog dialog, EditText input) {
        this.dialog = dialog;
        this.reduceInput = input;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.dialog.setReduceInput(this.reduceInput, hasFocus);
    }
}
