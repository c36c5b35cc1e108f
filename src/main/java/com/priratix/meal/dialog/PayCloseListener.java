/*
 * Dismisses the pay dialog's underlying dialog when clicked.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class PayCloseListener implements View.OnClickListener {

    private final PayDialog dialog;

    PayCloseListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
