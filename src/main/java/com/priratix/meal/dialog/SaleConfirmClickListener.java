package com.priratix.meal.dialog;

import android.view.View;

/**
 * A click runs SaleDialog.onMemoClicked.
 */
final class SaleConfirmClickListener implements View.OnClickListener {

    private final SaleDialog dialog;

    SaleConfirmClickListener(SaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onMemoClicked();
    }
}
