/*
 * Applies a whole-order discount once an authorization check passes. The discount text is saved as
 * a float under "SaleDiscount". It is then applied through the fragment's local discountListener
 * or through the presenter together with groupPrice. An invalid result changes nothing.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.LoginResultListener;
import com.brivofen.pos.ui.presenter.SaleBoxPresenter;

final class WholeOrderDiscountCallback implements LoginResultListener {
    final SaleBoxFragment fragment;
    final String value;

    WholeOrderDiscountCallback(SaleBoxFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.fragment.getActivity(), message);
    }

    @Override
    public final void onResult(boolean valid) {
        if (valid) {
            // value must parse as a number, or parseFloat throws NumberFormatException.
            this.fragment.appPrefs.put("SaleDiscount", Float.parseFloat(this.value)).commit();
            ToastUtil.getInstance().showToast(this.fragment.getActivity(), "整单已授权");
            if (this.fragment.useLocalDiscount) {
                if (this.fragment.discountListener != null) {
                    // The local path passes the discount with a reduction of 0 and the flag false.
                    this.fragment.discountListener.onConfirm(Double.parseDouble(this.value), 0.0D, false);
                }

            } else {
                ((SaleBoxPresenter) this.fragment.mPresenter).useDiscount(Double.parseDouble(this.value), this.fragment.groupPrice);
            }
        }

    }
}
