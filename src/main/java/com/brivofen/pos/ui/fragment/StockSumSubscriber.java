/*
 * RxJava subscriber that totals a product's stock records into the VerifyOverSaleResult shared
 * with StockQtyAdjustFunc. Any error, or a reply without product data or stock entries, marks the
 * stock as insufficient.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.api.bean.VerifyOverSaleResult;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;

import rx.Subscriber;

final class StockSumSubscriber extends Subscriber {

    final StockQtyAdjustFunc parent;
    final VerifyOverSaleResult result;

    StockSumSubscriber(StockQtyAdjustFunc parent, VerifyOverSaleResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        result.stockEnough = false;
    }

    @Override
    public void onNext(Object data) {
        ResData<SimpleProduct> resData = (ResData<SimpleProduct>) data;
        if (resData != null && resData.data != null && !ListUtils.isEmpty(resData.data.stocks)) {
            // This is a double accumulator, so fractional stock numbers are kept as they are added.
            double sum = 0;
            for (int i = 0; i < resData.data.stocks.size(); i++) {
                sum += resData.data.stocks.get(i).number;
            }
            // Stock counts as enough once the sum reaches requiredQty; e.g. stocks 3 and 2.5
            // against a requirement of 5 give 5.5 and true.
            result.stockEnough = sum >= parent.requiredQty;
            result.stockQty = sum;
        } else {
            this.result.stockEnough = false;
        }
    }
}
