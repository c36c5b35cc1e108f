/*
 * Ignores every emitted value and reacts only to failure, by wrapping the error message in ErrData
 * and showing it as a toast.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;

class WholesaleErrorToastSubscriber extends ApiSubscriber<Object> {

    final WholesalePresenter presenter;

    WholesaleErrorToastSubscriber(WholesalePresenter wholesalePresenter, Context context) {
        super(context);
        this.presenter = wholesalePresenter;
    }

    @Override
    protected void _onError(String str) {
        // The toast uses the presenter's context, not the context passed to the constructor.
        ToastUtil.getInstance().showToast(this.presenter.getContext(), new ErrData(str));
    }

    @Override
    protected void _onNext(Object obj, int i) {
    }
}
