package com.priratix.meal.dialog;

import android.view.View;

/**
 * Sends the settled order to the fiscal printer, then prints what it returns.
 */
final class PayFiscalListener implements View.OnClickListener {

    private final PayDialog dialog;

    PayFiscalListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.sendFiscal();
    }
}
