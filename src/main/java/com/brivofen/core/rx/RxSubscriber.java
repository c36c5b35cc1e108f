package com.brivofen.core.rx;

import android.content.Context;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * A subscriber that hands on each result, and an error as its HTTP code (-1 for others) and
 * message.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    protected final Context mContext;

    public RxSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        _onError(e instanceof HttpException ? ((HttpException) e).code() : -1, e.getMessage());
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    public abstract void _onNext(T t);

    protected abstract void _onError(int code, String message);
}
