/*
 * Subscriber bound to the sale screen whose _onNext and _onError handlers are both empty, so this
 * class adds no handling of results or errors.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class ScanSaleSubscriber extends ApiSubscriber<Object> {

    final ScanSaleActivity activity;

    ScanSaleSubscriber(ScanSaleActivity scanSaleActivity, Context context) {
        super(context);
        this.activity = scanSaleActivity;
    }

    @Override
    protected final void _onError(String str) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
    }
}
