package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;

/**
 * Handles the save/commit reply. Success replaces stId with the server's checkId. Failure stores
 * the error, which ProductDetailPresenter$4 returns and ProductDetailPresenter$3 shows.
 */
class ProductDetailPresenter$4$3 extends ApiSubscriber {
    final ProductDetailPresenter$4 outer;


    ProductDetailPresenter$4$3(ProductDetailPresenter$4 outer,Context context) {
        super(context);
        this.outer=outer;

    }

    @Override
    protected void _onNext(Object o, int tag) {
        ResData<SimpleData> resData = (ResData)o;
        if (resData.error.code == 0) {
            outer.presenter.stId = resData.data.checkId;
        }else {
            outer.presenter.errData = resData.error;
        }
    }

    @Override
    protected void _onError(String message) {

    }
}
