package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Maps the offline result code to the view or a toast.
 */
class AddProductPresenter$3
        extends ApiSubscriber<AddProductPresenter.AddProResult> {

    AddProductPresenter$3(AddProductPresenter add, Context paramContext) {
        super(paramContext);
        presenter = add;
    }

    @Override
    protected void _onError(String paramString) {
        ToastUtil.getInstance().showToast(presenter.getContext(), paramString);
    }

    @Override
    protected void _onNext(AddProductPresenter.AddProResult paramAddProResult, int paramInt) {
        // 0 is saved, 1 is a duplicate product number, and any other value is a local failure.
        if (paramAddProResult.result == 0) {
            presenter.getView().addResult(paramAddProResult.product);
            return;
        }
        if (paramAddProResult.result == 1) {
            _onError(presenter.getContext().getString(R.string.add_product_number_exist));
            return;
        }
        _onError(presenter.getContext().getString(R.string.add_product_failure_local));
    }

    final AddProductPresenter presenter;
}
