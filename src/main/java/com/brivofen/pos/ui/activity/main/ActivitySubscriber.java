/*
 * Subscriber that hands its Context to ApiSubscriber and keeps a ScanPriceVipSelectListener. Both
 * callbacks have empty bodies, so neither data nor an error message triggers any work here.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class ActivitySubscriber extends ApiSubscriber {
    final ScanPriceVipSelectListener listener;

    ActivitySubscriber(ScanPriceVipSelectListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void _onNext(Object data, int id) {
    }

    @Override
    protected final void _onError(String message) {
    }
}
