/*
 * Applies a discount input only after authorization succeeds. It passes the stored value and flag,
 * with the outer callback's view and dialog, to SaleBoxFragment.applyDiscount. Messages appear as
 * toasts.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.LoginResultListener;

final class ValidatedInputCallback implements LoginResultListener {
    final SaleBoxInputCallback outer;
    final String value;
    final boolean isSuccess;

    ValidatedInputCallback(SaleBoxInputCallback outer, String value, boolean isSuccess) {
        this.outer = outer;
        this.value = value;
        this.isSuccess = isSuccess;
    }

    @Override
    public final void showMessage(String msg) {
        ToastUtil.getInstance().showToast(this.outer.fragment.getActivity(), msg);
    }

    @Override
    public final void onResult(boolean valid) {
        if (valid) {
            SaleBoxFragment.applyDiscount(this.outer.fragment, this.outer.view, this.value, this.isSuccess, this.outer.dialog);
        }

    }
}
