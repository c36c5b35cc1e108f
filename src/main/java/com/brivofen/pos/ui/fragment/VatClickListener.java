/*
 * Opens the VAT input dialog for the sale box. The dialog is prefilled with the fragment's
 * totalAmount formatted by MoneyFormat, and VatInputCallback handles the confirmed input. The tax
 * hint, the symbol and the hidden discount button are set on this dialog.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.DiscountDialog;

final class VatClickListener implements View.OnClickListener {
    final SaleBoxFragment fragment;

    VatClickListener(SaleBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        double amount = this.fragment.totalAmount;
        DiscountDialog discountDialog = DiscountDialog.showWithCallback(this.fragment.getActivity(),
                this.fragment.getString(R.string.vat), this.fragment.getString(R.string.confirm), this.fragment.getString(R.string.cancel),
                MoneyFormat.formatDouble(amount), new VatInputCallback(this));
        discountDialog.setInputHint(this.fragment.getString(R.string.input_tax));
        discountDialog.show();
        discountDialog.showSymbol();
        discountDialog.hideDiscountButton();
    }
}
