/*
 * Shared transformer that subscribes the upstream on the io scheduler and delivers its items on
 * the Android main thread; RxSchedulers.ioToMain hands it out.
 */
package com.brivofen.core.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * IO线程切换为主线程
 */

final class IoToMainFunc implements Observable.Transformer {

    final static Observable.Transformer INSTANCE = new IoToMainFunc();

    private IoToMainFunc() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
