/*
 * Opens a number dialog for one uniform price across the sale, prefilled with the current
 * samePrice and using the sale currency as its unit; SamePriceSelectListener handles the entered
 * value. Unlike the immediate-reduction button, this makes no permission check.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.InputNumberDialog;

final class SamePriceClickListener implements View.OnClickListener {
    final SaleBoxFragment saleBox;

    SamePriceClickListener(SaleBoxFragment saleBox) {
        this.saleBox = saleBox;
    }

    @Override
    public final void onClick(View v) {
        InputNumberDialog inputDialog = InputNumberDialog.createNumber(saleBox.getActivity(),
                saleBox.getString(R.string.the_same_price), saleBox.getString(R.string.confirm),
                saleBox.getString(R.string.cancel), MoneyFormat.double2Str(saleBox.samePrice),
                new SamePriceSelectListener(this));
        inputDialog.setHint(saleBox.getString(R.string.import_price));
        inputDialog.show();
        inputDialog.setUnit(saleBox.conf.mSaleOrderCurrency);
    }
}
