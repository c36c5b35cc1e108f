/*
 * Subscriber with empty result and error handlers, so any call subscribed with it completes
 * without visible effect. It keeps the fragment reference unused.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class VoidResponseCallback extends ApiSubscriber<Object> {
    final NavBarFragment fragment;

    VoidResponseCallback(NavBarFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void _onError(String s) {
    }

    @Override
    protected void _onNext(Object o, int i) {
    }
}
