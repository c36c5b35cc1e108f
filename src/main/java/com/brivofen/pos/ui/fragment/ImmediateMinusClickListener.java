/*
 * Opens a number dialog for an immediate reduction amount on the sale, but only if the fragment
 * allows price changes; otherwise a permission toast appears. The dialog is prefilled with the
 * current minusRate and given a hint, a whole-order button and the sale currency as its unit. The
 * entered value goes to ImmediateMinusSelectListener.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.InputNumberDialog;

final class ImmediateMinusClickListener implements View.OnClickListener {
    final SaleBoxFragment saleBox;

    ImmediateMinusClickListener(SaleBoxFragment saleBox) {
        this.saleBox = saleBox;
    }

    @Override
    public final void onClick(View v) {
        if (!saleBox.canChangePrice) {
            ToastUtil.getInstance().showToast(saleBox.getActivity(), saleBox.getString(R.string.permission_denied));
            return;
        }
        // A non-zero rate is appended to the button label, such as the label followed by " 5.00";
        // a zero rate leaves the label unchanged.
        if (saleBox.minusRate != 0.00) {
            saleBox.immedMinusButton.setText(saleBox.getString(R.string.immed_minus) + " " + MoneyFormat.double2Str(saleBox.minusRate));
        }
        InputNumberDialog inputDialog = InputNumberDialog.createNumber(saleBox.getActivity(),
                saleBox.getString(R.string.immed_minus), saleBox.getString(R.string.confirm),
                saleBox.getString(R.string.cancel), MoneyFormat.double2Str(saleBox.minusRate),
                new ImmediateMinusSelectListener(this));
        inputDialog.setHint(saleBox.getString(R.string.import_price));
        inputDialog.show();
        inputDialog.showWholeButton(saleBox.getString(R.string.whole_imme));
        inputDialog.setUnit(saleBox.conf.mSaleOrderCurrency);
    }
}
