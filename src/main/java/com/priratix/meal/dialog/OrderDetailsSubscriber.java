/*
 * API subscriber that stores an order-details response on the PayDialog reached through the
 * PrintOrderFunc it was built with, and ignores errors.
 */
package com.priratix.meal.dialog;

import android.content.Context;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;

final class OrderDetailsSubscriber extends ApiSubscriber {
    final PrintOrderFunc payDialog;

    OrderDetailsSubscriber(PrintOrderFunc payDialog, Context context) {
        super(context);
        this.payDialog = payDialog;
    }

    @Override
    protected final void _onError(String error) {
    }

    @Override
    protected final void _onNext(Object obj, int tag) {
        ResData res = (ResData) obj;

        // PrintOrderFunc.call reads this field right after subscribing, to decide whether to
        // print.
        payDialog.payDialog.saleOrderDetails = res;
    }
}
