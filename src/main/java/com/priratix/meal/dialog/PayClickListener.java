package com.priratix.meal.dialog;

import android.view.View;

/**
 * Prints the receipt.
 */
final class PayClickListener implements View.OnClickListener {

    private final PayDialog dialog;

    PayClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.sendFiscal();
    }
}
