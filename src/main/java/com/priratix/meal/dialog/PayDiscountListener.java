/*
 * Opens the pay dialog's whole-order discount dialog when clicked.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class PayDiscountListener implements View.OnClickListener {

    private final PayDialog dialog;

    PayDiscountListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.showWholeDiscountDialog();
    }
}
