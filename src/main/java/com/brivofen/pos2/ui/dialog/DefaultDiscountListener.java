/*
 * Click handler that writes the sale option's default discount into SaleDialog2's discount field,
 * formatted by MoneyFormat.formatDouble, replacing whatever was typed there.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;

final class DefaultDiscountListener implements View.OnClickListener {
    final SaleDialog2 dialog;

    DefaultDiscountListener(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.discountInput.setText(MoneyFormat.formatDouble(dialog.saleOption.defaultDiscount));
    }
}
