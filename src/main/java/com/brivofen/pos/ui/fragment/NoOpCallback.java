/*
 * API subscriber for NavBarFragment calls whose outcome is not needed; both the response and any
 * error message are ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class NoOpCallback extends ApiSubscriber<Object> {
    final NavBarFragment fragment;

    NoOpCallback(final NavBarFragment fragment, final Context _context) {
        super(_context);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(final String msg) {
    }

    @Override
    protected final void _onNext(final Object response, final int tag) {
    }
}
