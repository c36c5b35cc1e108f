/*
 * Click handler that calls showServiceChargeDialog on the PayDialog given at construction each
 * time it fires, whatever view was clicked.
 */
package com.priratix.meal.dialog;

import android.view.View;

/**
 * Opens the service charge dialog.
 */
final class PayServiceChargeListener implements View.OnClickListener {

    private final PayDialog dialog;

    PayServiceChargeListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        this.dialog.showServiceChargeDialog();
    }
}
