/*
 * First step of LoginCallable. On a zero error code it stores the returned access token in
 * owner.pendingUser for the profile request. A nonzero code or a request error is written to
 * owner.errorData instead, which stops LoginCallable before that request.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;

final class LoginTokenSubscriber extends ApiSubscriber {
    final LoginCallable parent;

    LoginTokenSubscriber(LoginCallable parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected final void _onError(String message) {
        parent.owner.errorData = new ErrData(message);
    }

    @Override
    protected final void _onNext(Object result, int what) {
        ResData res = (ResData) result;
        if (res.error.code == 0) {
            parent.owner.pendingUser = ((LoginData) res.data).accessToken;
        } else {
            parent.owner.errorData = res.error;
        }
    }
}
