/*
 * Shared transformer that subscribes the upstream on a new thread for each subscription and
 * delivers its items on the Android main thread; RxSchedulers.newThreadToMain hands it out.
 */
package com.brivofen.core.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * new线程切换为主线程
 */

final class NewThreadToMainFunc implements Observable.Transformer {

    final static Observable.Transformer INSTANCE = new NewThreadToMainFunc();

    private NewThreadToMainFunc() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

}
