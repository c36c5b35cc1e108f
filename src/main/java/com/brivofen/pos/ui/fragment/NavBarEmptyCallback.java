/*
 * ApiSubscriber typed to Object whose success and error handlers are both empty, so subscribing it
 * discards whatever the request returns or reports as an error.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import rx.Subscriber;

final class NavBarEmptyCallback extends ApiSubscriber<Object> {
    final NavBarFragment fragment;

    NavBarEmptyCallback(NavBarFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object data, int code) {
    }

    @Override
    protected final void _onError(String errMsg) {
    }
}
