package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;

/**
 * Handles the createStockCheck reply. Success stores id as transferId and checkId as stId, then
 * tells the view createOrder. Failure stores the error and transferId stays 0.
 */
class ProductDetailPresenter$4$1 extends ApiSubscriber {
    final ProductDetailPresenter$4 outer;


    ProductDetailPresenter$4$1(ProductDetailPresenter$4 outer, Context cxt) {
        super(cxt);
        this.outer=outer;
    }

    protected void _onNext(Object data, int tag) {
        ResData<SimpleData> resData = (ResData)data;
        if(resData.error.code == 0) {
            outer.presenter.transferId = resData.data.id;
            outer.presenter.stId = resData.data.checkId;

            outer.presenter.getView().createOrder(outer.type, resData.data.id,outer.presenter.stId);
        }else {
            outer.presenter.errData = resData.error;
        }
    }

    protected void _onError(String message) {

    }
}
