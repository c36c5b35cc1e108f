package com.brivofen.core.rx;

import f.k;

/**
 * Rx线程处理类
 */
public final class RxSchedulers {

    /**
     * Io线程回归主线程
     */
    public static <T> k<T, T> ioToMain() {
        return (k<T, T>) IoToMainFunc.INSTANCE;
    }

    /**
     * new线程回归主线程
     */
    public static <T> k<T, T> newThreadToMain() {
        return (k<T, T>) NewThreadToMainFunc.INSTANCE;
    }
}
