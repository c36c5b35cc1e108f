/*
 * Passes LoadMoreSubscriber callbacks to a BasePresenter for the five-argument requestData. Values
 * reach onSuccess with their request code, and error messages reach onFail.
 */
package com.brivofen.core;

import android.content.Context;

import com.brivofen.core.rx.LoadMoreSubscriber;

final class PresenterListSubscriber extends LoadMoreSubscriber {
    final BasePresenter presenter;

    PresenterListSubscriber(BasePresenter p, Context c, boolean cancellable, int which) {
        super(c, cancellable, which);
        presenter = p;
    }

    @Override
    protected final void _onNext(Object o, int i) {
        presenter.onSuccess(i, o);
    }

    @Override
    protected final void _onError(String m) {
        presenter.onFail(m);
    }
}
