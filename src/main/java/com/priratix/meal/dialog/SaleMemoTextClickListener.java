/*
 * Opens the sale dialog's memo picker when the memo text is clicked.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class SaleMemoTextClickListener implements View.OnClickListener {
    final SaleDialog dialog;

    SaleMemoTextClickListener(SaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.openMemoDialog();
    }
}
