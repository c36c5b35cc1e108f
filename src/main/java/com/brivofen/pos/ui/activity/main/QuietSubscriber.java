/*
 * ApiSubscriber built with the extra true argument of the base constructor. Its own result and
 * error handlers do nothing with the response.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class QuietSubscriber extends ApiSubscriber {
    final HotelSaleActivity activity;

    QuietSubscriber(HotelSaleActivity hotelSaleActivity, Context context) {
        super(context, true);
        this.activity = hotelSaleActivity;
    }

    @Override
    protected final void _onError(String msg) {}

    @Override
    protected final void _onNext(Object obj, int requestTag) {}
}
