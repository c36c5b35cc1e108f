/*
 * Same dialog and callback pattern as ApiSubscriber, with a different error mapping and an offline
 * check when the subscription starts. onStart ends the subscription and reports the
 * network-unavailable text, without opening the dialog, when NetUtil says there is no network. In
 * onError, connection failures and unmatched errors get the request-error text joined to the
 * exception message by a dot. IllegalStateException gets no special case here.
 */
package com.brivofen.core.rx;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.brivofen.core.StringIds;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public abstract class LoadMoreSubscriber<T> extends Subscriber<T> {

    private String msg;
    private boolean showDialog = true;
    private Context mContext;
    private int mWhat = 0;

    public LoadMoreSubscriber(Context context, String msg) {
        this(context, msg, true, 0);
    }

    public LoadMoreSubscriber(Context context) {
        this(context, context.getString(StringIds.LOADING), false, 0);
    }

    public LoadMoreSubscriber(Context context, boolean showDialog) {
        this(context, context.getString(StringIds.LOADING), showDialog, 0);
    }

    public LoadMoreSubscriber(Context context, boolean showDialog, int what) {
        this(context, context.getString(StringIds.LOADING), showDialog, what);
    }

    public LoadMoreSubscriber(Context mContext, String msg, boolean showDialog, int what) {
        this.mContext = mContext;
        this.mWhat = what;
        this.msg = msg;
        this.showDialog = showDialog;
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.dismissInstance();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) {
            LoadingDialog.dismissInstance();
        }

        e.printStackTrace();

        String msg = "";
        // As in ApiSubscriber, branch order decides: timeout, connection and JSON errors come
        // before the offline check, and the offline check comes before ApiException.
        if (e instanceof TimeoutException ||
            e instanceof SocketTimeoutException) {
            msg = mContext.getString(StringIds.TIMEOUT_ERROR);
        } else if (e instanceof ConnectException) {
            // For example, a request-error text "R" and a message "m" give "R.m".
            msg = mContext.getString(StringIds.REQUEST_ERROR) + "." + e.getMessage();
        } else if (e instanceof JsonSyntaxException) {
            msg = mContext.getString(StringIds.PARSE_ERROR);
        } else if (!NetUtil.isNetworkAvailable(mContext)) {
            msg = mContext.getString(StringIds.NETWORK_UNAVAILABLE);
        } else if (e instanceof ApiException) {
            msg = e.getMessage();
        } else {
            // Builds the same text as the ConnectException branch and calls _onError here instead
            // of at the shared call below; the result is the same.
            _onError(mContext.getString(StringIds.REQUEST_ERROR) + "." + e.getMessage());
            return;
        }

        _onError(msg);
    }

    protected abstract void _onError(String msg);

    @Override
    public void onNext(T t) {
        if (showDialog) {
            LoadingDialog.dismissInstance();
        }

        _onNext(t, mWhat);
    }

    protected abstract void _onNext(T t, int what);

    @Override
    public void onStart() {
        super.onStart();
        // The isUnsubscribed check keeps a subscriber that was already cancelled from reporting
        // the offline error.
        if (!NetUtil.isNetworkAvailable(mContext) && !isUnsubscribed()) {
            unsubscribe();
            _onError(mContext.getString(StringIds.NETWORK_UNAVAILABLE));
            // Returns before the dialog code, so no dialog opens while offline.
            return;
        }

        if (showDialog) {
            try {
                LoadingDialog.showSingleton((Activity) mContext, msg, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showDialog() {
        this.showDialog = true;
    }

    public void hideDialog() {
        this.showDialog = false;
    }
}
