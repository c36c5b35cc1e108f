/*
 * Shows any error from the subscribed call as a toast and ignores every emitted value, so it suits
 * calls whose result is not needed.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;

class PosErrorToastSubscriber extends ApiSubscriber<Object> {
    final PosPresenter presenter;

    PosErrorToastSubscriber(PosPresenter posPresenter, Context context) {
        super(context);
        this.presenter = posPresenter;
    }

    @Override
    protected void _onError(String str) {
        // The message is wrapped in ErrData and shown with the presenter's context, not the
        // context given to the constructor.
        ToastUtil.getInstance().showToast(presenter.getContext(), new ErrData(str));
    }

    @Override
    protected void _onNext(Object obj, int pageIndex) {
    }
}
