/*
 * Passes ApiSubscriber callbacks to a BasePresenter for the mode-taking requestData overloads.
 * Each value goes to onSuccess with its request code, and each error message goes to onFail.
 */
package com.brivofen.core;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PresenterDataSubscriber extends ApiSubscriber {

    final BasePresenter presenter;

    PresenterDataSubscriber(BasePresenter p, Context c, boolean cancellable, int which) {
        super(c, cancellable, which);
        presenter = p;
    }

    @Override
    protected final void _onNext(Object o, int type) {
        presenter.onSuccess(type, o);
    }

    @Override
    protected final void _onError(String m) {
        presenter.onFail(m);
    }
}
