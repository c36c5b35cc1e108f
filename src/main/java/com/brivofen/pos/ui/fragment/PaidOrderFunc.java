/*
 * Ignores its input and returns the paid order that OrderDBHelper currently holds.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.OrderDBHelper;

import rx.functions.Func1;

final class PaidOrderFunc implements Func1 {
    final SaleBoxFragment fragment;

    PaidOrderFunc(SaleBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object object) {
        return OrderDBHelper.getInstance().getPaidOrder();
    }
}
