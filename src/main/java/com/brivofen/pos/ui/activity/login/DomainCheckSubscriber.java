/*
 * Handles the reply to a domain check. A true reply starts login through the activity, and a false
 * reply shows the unknown-host message. A failed request shows its error text instead.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

class DomainCheckSubscriber extends ApiSubscriber<Boolean> {
    final LoginActivity activity;

    DomainCheckSubscriber(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void _onError(String message) {
        // The raw error text is shown to the user, prefixed with "checkDomain:" so it can be told
        // apart from the login toasts.
        ToastUtil.getInstance().showToast(this.activity.mActivity, "checkDomain:" + message);
    }

    @Override
    protected void _onNext(Boolean existed, int code) {
        if (existed.booleanValue()) {
            activity.login(true, "");
        } else {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.unknown_host));
        }
    }
}
