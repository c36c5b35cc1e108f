/*
 * Second step of LoginCallable: it reads the user profile fetched with the access token. A user
 * whose privilege allows granting privileges is saved as LAST_AUTH_USER in the global preferences.
 * A user without that right, a nonzero error code or a request error becomes owner.errorData,
 * which LoginCallable returns.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.api.bean.UserProfile;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

final class ProfileSubscriber extends ApiSubscriber {
    final LoginCallable parent;

    ProfileSubscriber(LoginCallable parent, Context context) {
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
        if (res.error.code != 0) {
            parent.owner.errorData = res.error;
        } else {
            UserProfile user = (UserProfile) res.data;
            // A null privilege counts as having no right, the same as canGrantPrivileges being
            // false.
            if (user.privilege != null && user.privilege.canGrantPrivileges) {
                KFTApplication.getInstance().getGlobalPrefs()
                        .put("LAST_AUTH_USER", user.username).commit();
            } else {
                parent.owner.errorData = new ErrData(parent.context.getString(R.string.permission_denied));
            }
        }
    }
}
