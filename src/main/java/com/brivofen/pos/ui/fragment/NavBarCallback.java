/*
 * ApiSubscriber with empty handlers: a request subscribed with it has its result, result code and
 * error message discarded without touching NavBarFragment.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class NavBarCallback extends ApiSubscriber {
    final NavBarFragment fragment;

    NavBarCallback(NavBarFragment fragment, Context context) {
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
