/*
 * Applies the amount entered in the immediate-reduction dialog. The parsed amount is stored as
 * minusRate and shown on the button, which falls back to its plain label when the amount is zero.
 * With local discounting the amount goes to discountListener only for a subtotal entry. Otherwise
 * the presenter applies it with the uniform flag false.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.InputNumberListener;
import com.brivofen.pos.ui.presenter.SaleBoxPresenter;

final class ImmediateMinusSelectListener implements InputNumberListener {
    final ImmediateMinusClickListener owner;

    ImmediateMinusSelectListener(ImmediateMinusClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancelClick() {

    }

    @Override
    public final void onSelectClick(String content, boolean isSubTotal) {
        owner.saleBox.minusRate = SaleBoxFragment.parseOrZero(content);
        if (owner.saleBox.minusRate != 0.00) {
            owner.saleBox.immedMinusButton.setText(owner.saleBox.getString(R.string.immed_minus) + " " + MoneyFormat.double2Str(owner.saleBox.minusRate));
        } else {
            owner.saleBox.immedMinusButton.setText(R.string.immed_minus);
        }
        if (owner.saleBox.useLocalDiscount) {
            // With local discounting and a whole-order entry (isSubTotal false), nothing is
            // applied beyond storing the rate and updating the label.
            if (owner.saleBox.discountListener != null && isSubTotal) {
                // 立减 -- 小计扣
                owner.saleBox.discountListener.onConfirm(0.00, owner.saleBox.minusRate, false);
            }
        } else {
            // 立减 -- 合计扣
            ((SaleBoxPresenter)owner.saleBox.mPresenter).useSubtract(owner.saleBox.minusRate, false);
        }
    }
}
