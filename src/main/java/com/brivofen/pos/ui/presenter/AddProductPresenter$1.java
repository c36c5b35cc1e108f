package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

/**
 * Reports the online add. It receives the ErrData that AddProductPresenter$2 returns.
 */
class AddProductPresenter$1 extends ApiSubscriber<ErrData> {

    AddProductPresenter$1(AddProductPresenter add, Context paramContext, String paramString) {
        super(paramContext, paramString);
        presenter = add;
    }

    @Override
    protected void _onError(String paramString) {
        ToastUtil.getInstance().showToast(presenter.getContext(), paramString);
    }

    @Override
    protected void _onNext(ErrData paramT, int paramInt) {
        // Code 0 passes on mProduct, the local copy stored by AddProductPresenter$2$1. add resets
        // it to null.
        if (paramT.code == 0) {
            presenter.getView().addResult(presenter.mProduct);
        } else {
            ToastUtil.getInstance().showToast(presenter.getContext(), paramT);
        }
    }

    final AddProductPresenter presenter;
}
