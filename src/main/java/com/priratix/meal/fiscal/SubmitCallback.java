/*
 * Shows the result of a submit call as a toast on the sender's activity. Code 0 shows the
 * submit-success text; any other code, like an error, shows the raw message.
 */
package com.priratix.meal.fiscal;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class SubmitCallback extends ApiSubscriber {

    final SkasaReceiptSender owner;

    SubmitCallback(SkasaReceiptSender sender, Context context) {
        super(context, true);
        this.owner = sender;
    }

    @Override
    protected void _onError(String err) {
        ToastUtil.getInstance().showToast(owner.activity, err);
    }

    @Override
    protected void _onNext(Object o, int n) {
        ErrData error = (ErrData) o;
        if (error.code == 0) {
            ToastUtil.getInstance().showToast(owner.activity,
                    owner.activity.getString(R.string.submit_success));
        } else {
            _onError(error.message);
        }
    }
}
