/*
 * Handles the online account check started by LoginAuthHandler. A missing response, a nonzero
 * error code or missing data shows the wrong-credentials message. A user whose privilege allows
 * granting privileges closes the dialog, is saved as LAST_AUTH_USER, marks the owner's
 * authorization as done and reports success; anyone else gets the permission-denied message. Every
 * failure goes through _onError to the listener's showMessage.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.api.bean.UserProfile;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.LoginDialog;

final class UserProfileCallback extends ApiSubscriber {
    final LoginAuthHandler parent;
    final LoginDialog dialog;

    UserProfileCallback(LoginAuthHandler parent, Context context, String title, LoginDialog dialog) {
        super(context, title);
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    protected final void _onError(String message) {
        parent.callback.showMessage(message);
    }

    @Override
    protected final void _onNext(Object result, int what) {
        ResData res = (ResData) result;
        // The null test comes first, so the later checks never read fields of a null response.
        if (res == null || res.error.code != 0 || res.data == null) {
            _onError(parent.context.getString(R.string.check_username_or_password));
            return;
        }
        UserProfile user = (UserProfile) res.data;
        if (user.privilege != null && user.privilege.canGrantPrivileges) {
            dialog.closeDialog();
            KFTApplication.getInstance().getGlobalPrefs().put("LAST_AUTH_USER", user.username).commit();
            parent.owner.authInProgress = true;
            parent.callback.onResult(true);
        } else {
            _onError(parent.context.getString(R.string.permission_denied));
        }
    }
}
