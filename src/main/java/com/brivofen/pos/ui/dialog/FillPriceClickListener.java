/*
 * Click handler that writes a fixed price, formatted with MoneyFormat, into the dialog's discount
 * field.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;

final class FillPriceClickListener implements View.OnClickListener {
    final SaleProductDialogFragment dialog;
    /**
     * Captured at construction, so every click writes the same number.
     */
    final double price;

    FillPriceClickListener(SaleProductDialogFragment dialog, double price) {
        this.dialog = dialog;
        this.price = price;
    }

    @Override
    public final void onClick(View v) {
        dialog.discountEdit.setText(MoneyFormat.formatDouble(price));
    }
}
