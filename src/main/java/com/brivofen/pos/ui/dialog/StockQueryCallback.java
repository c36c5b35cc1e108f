/*
 * Turns a product lookup into a shared stock check result. onNext adds up the quantities of all
 * stock entries and marks stock as enough when the total reaches the number StockVerifyFunc
 * requires. An error, missing data or an empty stock list marks it short.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.api.bean.VerifyOverSaleResult;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;

import rx.Subscriber;

final class StockQueryCallback extends Subscriber {

    final StockVerifyFunc parent;
    final VerifyOverSaleResult result;

    StockQueryCallback(StockVerifyFunc parent, VerifyOverSaleResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void onCompleted() {

    }

    /**
     * An error counts as not enough, as the stock could not be checked.
     */
    @Override
    public final void onError(Throwable e) {
        result.stockEnough = false;
    }

    @Override
    public final void onNext(Object o) {
        ResData<SimpleProduct> resData = (ResData<SimpleProduct>) o;
        if (resData != null && resData.data != null && !ListUtils.isEmpty(resData.data.stocks)) {
            int stockQty = 0;
            for (int i = 0; i < resData.data.stocks.size(); i++) {
                stockQty += resData.data.stocks.get(i).number;
            }
            // Example: stock entries 4 and 3 give 7, which is enough for requiredNumber 6 but not
            // for 8.
            result.stockEnough = stockQty >= parent.requiredNumber;
            // stockQty is recorded only on this path, where stock entries exist.
            result.stockQty = stockQty;
        } else {
            result.stockEnough = false;
        }
    }
}
