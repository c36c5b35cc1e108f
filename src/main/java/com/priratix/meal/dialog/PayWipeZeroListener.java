/*
 * Click handler that calls showWipeZeroDialog on its PayDialog for every click; the clicked view
 * is never read.
 */
package com.priratix.meal.dialog;

import android.view.View;

/**
 * Opens the wipe dialog.
 */
final class PayWipeZeroListener implements View.OnClickListener {

    private final PayDialog dialog;

    PayWipeZeroListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.showWipeZeroDialog();
    }
}
