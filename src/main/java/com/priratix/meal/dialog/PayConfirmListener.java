package com.priratix.meal.dialog;

import android.view.View;

/**
 * Confirm opens the service dialog rather than paying directly.
 */
final class PayConfirmListener implements View.OnClickListener {

    private final PayDialog dialog;

    PayConfirmListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        this.dialog.showServiceChargeDialog();
    }
}
