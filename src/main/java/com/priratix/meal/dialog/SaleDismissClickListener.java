/*
 * Closes the sale dialog when its dismiss button is clicked, without saving any edits.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class SaleDismissClickListener implements View.OnClickListener {
    private final SaleDialog dialog;

    SaleDismissClickListener(SaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
