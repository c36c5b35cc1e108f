/*
 * Ties a button's clicks to the one SaleDialog passed at construction, held for the listener's
 * lifetime; the clicked view argument is ignored.
 */
package com.priratix.meal.dialog;

import android.view.View;

/**
 * A click runs SaleDialog.onMemoClicked.
 */
final class SaleMemoButtonClickListener implements View.OnClickListener {

    private final SaleDialog dialog;

    SaleMemoButtonClickListener(SaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onMemoClicked();
    }
}
