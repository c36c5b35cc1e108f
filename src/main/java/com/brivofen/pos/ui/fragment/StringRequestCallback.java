/*
 * Subscriber that passes an extra string to the ApiSubscriber constructor and ignores both results
 * and errors. It keeps only a reference to the navigation fragment.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class StringRequestCallback extends ApiSubscriber<Object> {
    final NavBarFragment fragment;

    StringRequestCallback(NavBarFragment fragment, Context context, String s) {
        super(context, s);
        this.fragment = fragment;
    }

    @Override
    protected void _onError(String s) {
    }

    @Override
    protected void _onNext(Object o, int i) {
    }
}
