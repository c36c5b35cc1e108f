/*
 * Forwards a click on the customers dialog's confirm button to CustomersDialog.submitSearch, which
 * does the search work.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class CustomersConfirmClickListener implements View.OnClickListener {
    private final CustomersDialog dialog;

    CustomersConfirmClickListener(CustomersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.submitSearch();
    }
}
