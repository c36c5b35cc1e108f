/*
 * Supplies scheduler transformers for compose. ioToMain and newThreadToMain return shared
 * singletons, computationToMain builds a new lambda on each call, and main() returns a MainThread
 * that only moves delivery to the main thread. Every method from applySchedulers down to
 * applyAsyncSchedulers returns ioToMain, so each gives the same io-to-main behaviour.
 */
package com.brivofen.core.rx;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rx线程处理类
 */
public final class RxSchedulers {

    /**
     * Io线程回归主线程
     */
    public static <T> Observable.Transformer<T, T> ioToMain() {
        // The raw singleton is cast to the caller's T; it applies only subscribeOn and observeOn,
        // so items pass through with their type unchanged.
        return (Observable.Transformer<T, T>) IoToMainFunc.INSTANCE;
    }

    /**
     * new线程回归主线程
     */
    public static <T> Observable.Transformer<T, T> newThreadToMain() {
        return (Observable.Transformer<T, T>) NewThreadToMainFunc.INSTANCE;
    }

    /** Work on the computation threads, results on the main thread. */
    public static <T> Observable.Transformer<T, T> computationToMain() {
        // A new lambda on each call, unlike the two singletons above.
        return o -> o.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The main thread, as a scheduler (observeOn) or as a transformer (compose). */
    public static <T> MainThread<T> main() {
        // Unlike ioToMain, it leaves subscribeOn alone, so the upstream still runs wherever it was
        // subscribed.
        return new MainThread<>();
    }

    /**
     * The plain main-thread scheduler, for use with observeOn or subscribeOn directly.
     */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    // The callers' other names for ioToMain: work on the io threads, results on the main thread.

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> ioMain() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> io_main() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> io() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> ioScheduler() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> apiMain() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> backgroundScheduler() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> applyBackgroundSchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> applyApiSchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> submitTransformer() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> schedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> backgroundTransformer() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> backgroundSchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> applyPrintSchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> applyAsyncSchedulers() {
        return ioToMain();
    }

    /** The main thread's scheduler that also moves an observable's results onto it. */
    public static final class MainThread<T> extends Scheduler implements Observable.Transformer<T, T> {

        @Override
        public Worker createWorker() {
            // Each worker comes from the Android main-thread scheduler, so any work scheduled
            // through this Scheduler runs on the main thread.
            return AndroidSchedulers.mainThread().createWorker();
        }

        @Override
        public Observable<T> call(Observable<T> o) {
            // Uses this object as the scheduler, which routes delivery through createWorker above.
            return o.observeOn(this);
        }
    }
}
