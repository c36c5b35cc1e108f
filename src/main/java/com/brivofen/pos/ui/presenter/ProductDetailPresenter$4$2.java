package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;

/**
 * Handles one batch upload. Success adds the batch size to uploadedNumber, reports the running
 * total through callback.add, and records the server's detailsCount. Failure stores the error.
 */
class ProductDetailPresenter$4$2 extends ApiSubscriber<ResData<SimpleData>> {

    final ProductDetailPresenter$4 outer;
    final int singleSize;


    ProductDetailPresenter$4$2(ProductDetailPresenter$4 outer,Context cxt,int singleSize) {
        super(cxt);
        this.outer = outer;
        this.singleSize = singleSize;
    }

    @Override
    protected void _onNext(ResData<SimpleData> data, int tag) {
        if(data.error.code == 0){
            outer.presenter.uploadedNumber = outer.presenter.uploadedNumber + singleSize;
            outer.presenter.serDetailsCount = data.data.detailsCount;
            outer.callback.add(outer.presenter.uploadedNumber);
        }else {
            outer.presenter.errData = data.error;
        }
    }

    @Override
    protected void _onError(String message) {

    }
}
