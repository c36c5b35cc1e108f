/*
 * Subscriber for the updatePos call sent after the scan-sale upgrade dialog answers; it ignores
 * both the result and any error.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class ScanSaleForceUpdateCallback extends ApiSubscriber {
    final ScanSaleForceUpdateListener owner;

    ScanSaleForceUpdateCallback(ScanSaleForceUpdateListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void _onError(String s) {
    }

    @Override
    protected void _onNext(Object o, int i) {
    }
}
