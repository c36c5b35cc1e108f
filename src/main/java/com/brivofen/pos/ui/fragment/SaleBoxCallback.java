/*
 * Applies the sale option's activityDiscount percentage once the login check succeeds; a failed
 * login does nothing, and messages are shown as toasts. With local discounting the percentage goes
 * to discountListener; otherwise the presenter applies it together with the group price.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.LoginResultListener;
import com.brivofen.pos.ui.presenter.SaleBoxPresenter;

final class SaleBoxCallback implements LoginResultListener {
    final SaleBoxFragment saleBox;

    SaleBoxCallback(SaleBoxFragment saleBox) {
        this.saleBox = saleBox;
    }

    @Override
    public final void showMessage(String msg) {
        ToastUtil.getInstance().showToast(saleBox.getActivity(), msg);
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            double percent = saleBox.saleOption.activityDiscount;
            if (saleBox.useLocalDiscount) {
                if (saleBox.discountListener != null) {
                    saleBox.discountListener.onConfirm(percent, 0.00, false);
                }
            } else {
                ((SaleBoxPresenter)saleBox.mPresenter).useDiscount(percent, saleBox.groupPrice);
            }
        }
    }
}
