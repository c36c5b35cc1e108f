/*
 * Base presenter holding a context and view set by inject. It runs each Observable through
 * RxSchedulers.ioToMain and keeps every subscription in one RequestSubscriptions. Each requestData
 * overload picks a subscriber that sends results to onSuccess with the request code and errors to
 * onFail, which subclasses override. onDestroy clears the collected subscriptions.
 */
package com.brivofen.core;

import android.content.Context;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;

/**
 * impl Presenter
 */

public abstract class BasePresenter<T> {

    private Context mContext;
    private T mView;
    private RequestSubscriptions mRxManage = new RequestSubscriptions();

    /**
     * Success callback
     */

    protected void onSuccess(final int what, final Object o) {
    }

    protected void onFail(String message) {
    }

    /**
     * Holds the mode of the latest request. Overloads without a mode set it back to HOME_PAGE.
     */
    protected FetchMode mMode = FetchMode.HOME_PAGE;

    protected void requestData(rx.Observable o, int which, boolean cancellable) {
        requestData(o, which, cancellable, FetchMode.HOME_PAGE);
    }

    /**
     * data fetching requests
     */

    protected void requestData(rx.Observable o, int which, boolean cancellable, FetchMode mode) {
        // A null Observable is rejected before mMode changes or anything is subscribed.
        if (null == o) {
            throw new IllegalArgumentException("no Observable");
        }
        mMode = mode;
        // mContext is read here, so a request made before inject hands the subscriber a null
        // context.
        mRxManage.add(o.compose(RxSchedulers.ioToMain()).subscribe(new PresenterDataSubscriber(this,
                mContext, cancellable, which)));
    }

    protected void requestData(rx.Observable o, int which, String tag) {
        if (null == o) {
            throw new IllegalArgumentException("no Observable");
        }
        mMode = FetchMode.HOME_PAGE;
        mRxManage.add(o.compose(RxSchedulers.ioToMain())
                .subscribe(new PresenterTaggedSubscriber(this, mContext,
                        tag, which)));
    }

    protected void requestData(boolean tag, rx.Observable o, int which,
                               boolean cancellable, FetchMode mode) {
        if (null == o) {
            throw new IllegalArgumentException("no Observable");
        }
        mMode = mode;
        // Uses the load-more subscriber and otherwise matches the four-argument overload.
        mRxManage.add(o.compose(RxSchedulers.ioToMain()).subscribe(new PresenterListSubscriber(this,
                mContext, cancellable, which)));
    }

    public Context getContext() {
        return mContext;
    }

    public T getView() {
        return mView;
    }

    public RequestSubscriptions getRxManage() {
        return mRxManage;
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }

    /**
     * 注入RootView
     *
     */

    public void inject(Context context, T rootView) {
        mContext = context;
        mView = rootView;
        // onStart runs right after the fields are set, so overrides can already use getContext and
        // getView.
        onStart();
    }
}
