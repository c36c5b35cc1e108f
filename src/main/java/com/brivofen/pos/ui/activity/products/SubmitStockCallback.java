/*
 * Reports the ErrData result of a stock submission, such as the one AddProductStockTask returns.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class SubmitStockCallback extends ApiSubscriber {

    final AddProductActivity activity;

    SubmitStockCallback(AddProductActivity activity, Context context, String msg) {
        super(context, msg);
        this.activity = activity;
    }

    @Override
    protected final void _onNext(Object errData, int id) {
        ErrData err = (ErrData) errData;
        // Code 0 means success: a toast is shown and the stock field is cleared for the next
        // entry. Any other code toasts the ErrData itself and keeps the input; transport errors
        // toast their message.
        if (err.code == 0) {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.submit_success));
            activity.etStock.getText().clear();
        } else {
            ToastUtil.getInstance().showToast(activity.mActivity, err);
        }
    }

    @Override
    protected final void _onError(String error) {
        ToastUtil.getInstance().showToast(activity.mActivity, error);
    }

}
