/*
 * Subscriber for a voucher request. An error is shown as a toast built from ErrData, while success
 * dismisses the fragment's voucher dialog and then closes the money-input dialog if one was given.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.dialog.MoneyInputDialog;

final class VoucherPrintCallback extends ApiSubscriber<Object> {

    final NavBarFragment fragment;
    final MoneyInputDialog dialog;

    VoucherPrintCallback(NavBarFragment fragment, Context context, MoneyInputDialog dialog) {
        super(context);
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    protected void _onError(String errMsg) {
        ToastUtil.getInstance().showToast(fragment.activity, new ErrData(errMsg));
    }

    @Override
    protected void _onNext(Object res, int requestCode) {
        // voucherDialog is dismissed without a null check, so it has to be set before this result
        // arrives.
        fragment.voucherDialog.dismiss();
        if (dialog != null) {
            dialog.close();
        }
    }
}
