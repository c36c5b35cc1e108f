package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;

/**
 * Final step of submitStockCheck. Code 0 asks the view to save with the transferId and stId
 * recorded during upload. Any other code shows its message as an alert.
 */
class ProductDetailPresenter$3 extends ApiSubscriber<ErrData> {
    final ProductDetailPresenter presenter;
    final int type;

    ProductDetailPresenter$3(ProductDetailPresenter productDetailPresenter, Context context, int i) {
        super(context);
        this.presenter = productDetailPresenter;
        this.type = i;
    }

    protected void _onNext(ErrData data, int tag) {
        if (data.code == 0) {
            this.presenter.getView().saveCommit(this.type, this.presenter.transferId, this.presenter.stId);
            return;
        }
        _onError(data.message);
    }

    protected void _onError(String message) {
        this.presenter.getView().showAlert(message);
    }
}
