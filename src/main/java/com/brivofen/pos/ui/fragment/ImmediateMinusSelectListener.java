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
        // The entered text replaces the deduction. The label shows the amount only when it is
        // non-zero.
        owner.saleBox.immediateMinus = SaleBoxFragment.parseAmount(content);
        if (owner.saleBox.immediateMinus != 0.00) {
            owner.saleBox.immediateMinusView.setText(owner.saleBox.getString(R.string.immed_minus) + " " + MoneyFormat.double2Str(owner.saleBox.immediateMinus));
        } else {
            owner.saleBox.immediateMinusView.setText(R.string.immed_minus);
        }
        // With the direct callback, the deduction applies only for a subtotal and when a callback
        // is set; otherwise it always goes to the presenter. false marks it as an immediate
        // deduction, while SamePriceSelectListener passes true.
        if (owner.saleBox.useDirectCallback) {
            if (owner.saleBox.saleCallback != null && isSubTotal) {
                // 立减 -- 小计扣
                owner.saleBox.saleCallback.applyDiscount(0.00, owner.saleBox.immediateMinus, false);
            }
        } else {
            // 立减 -- 合计扣
            ((SaleBoxPresenter)owner.saleBox.mPresenter).useSubtract(owner.saleBox.immediateMinus, false);
        }
    }
}
