package com.brivofen.core.rx;

import android.content.Context;

import com.brivofen.core.api.ErrData;

import rx.Subscriber;
import rx.Subscription;

/**
 * A subscriber that hands on each result, and an error as an ErrData with its message, together
 * with its own subscription.
 */
public abstract class OsObserver<T> extends Subscriber<T> {

    protected final Context mContext;

    public OsObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        error(this, new ErrData(String.valueOf(e.getMessage())));
    }

    @Override
    public void onNext(T t) {
        next(t);
    }

    public abstract void next(T t);

    public abstract void error(Subscription subscription, ErrData data);
}
