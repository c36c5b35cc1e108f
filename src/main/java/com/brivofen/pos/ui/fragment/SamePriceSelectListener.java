/*
 * Stores the entered uniform price as samePrice and applies it with the uniform flag true, through
 * discountListener when discounting locally or through the presenter's useSubtract otherwise. The
 * isSubTotal flag is not used here, and cancelling changes nothing.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.ui.dialog.InputNumberListener;
import com.brivofen.pos.ui.presenter.SaleBoxPresenter;

final class SamePriceSelectListener implements InputNumberListener {
    final SamePriceClickListener owner;

    SamePriceSelectListener(SamePriceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancelClick() {

    }

    @Override
    public final void onSelectClick(String content, boolean isSubTotal) {
        owner.saleBox.samePrice = SaleBoxFragment.parseOrZero(content);
        if (owner.saleBox.useLocalDiscount) {
            // 统扣
            if (owner.saleBox.discountListener != null) {
                owner.saleBox.discountListener.onConfirm(0.00, owner.saleBox.samePrice, true);
            }
        } else {
            // 统扣
            ((SaleBoxPresenter)owner.saleBox.mPresenter).useSubtract(owner.saleBox.samePrice, true);
        }
    }
}
