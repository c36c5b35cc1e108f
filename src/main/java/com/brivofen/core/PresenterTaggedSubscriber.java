/*
 * Passes ApiSubscriber callbacks to a BasePresenter for the tagged requestData, giving the tag and
 * a fixed true flag to the superclass. Values reach onSuccess and errors reach onFail.
 */
package com.brivofen.core;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PresenterTaggedSubscriber extends ApiSubscriber {

    final BasePresenter presenter;

    PresenterTaggedSubscriber(BasePresenter p, Context c, String t, int which) {
        super(c, t, true, which);
        presenter = p;
    }

    @Override
    protected final void _onNext(Object o, int type) {
        presenter.onSuccess(type, o);
    }

    @Override
    protected final void _onError(String t) {
        presenter.onFail(t);
    }
}
