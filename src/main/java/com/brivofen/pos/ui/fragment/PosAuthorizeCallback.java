/*
 * Handles the outcome of the authorization dialog opened by PosDataCallback. Success shows a toast
 * and resets the attempt count to 0. When login is required, a failure or cancel opens the login
 * screen. Otherwise a failure or cancel stores the attempt count plus one.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.auth.AuthCallback;
import com.brivofen.pos.ui.activity.login.LoginActivity;

final class PosAuthorizeCallback implements AuthCallback {
    final PosDataCallback owner;
    final boolean requireLogin;
    /**
     * The attempt count read before the dialog opened, so for example 5 becomes 6 after a cancel.
     */
    final int retryCount;

    PosAuthorizeCallback(PosDataCallback owner, boolean requireLogin, int tryTime) {
        this.owner = owner;
        this.requireLogin = requireLogin;
        this.retryCount = tryTime;
    }

    @Override
    public void authorize(boolean b) {
        if (b) {
            ToastUtil.getInstance().showToast(this.owner.owner.activity, this.owner.owner.getString(R.string.authorized));
            this.owner.authorizer.setAuthNum(0);
        } else if (this.requireLogin && !b) {
            UIHelper.jumpActivity(this.owner.owner.activity, LoginActivity.class);
        } else {
            this.owner.authorizer.setAuthNum(this.retryCount + 1);
        }
    }

    @Override
    public void cancel() {
        if (this.requireLogin) {
            UIHelper.jumpActivity(this.owner.owner.activity, LoginActivity.class);
        } else {
            this.owner.authorizer.setAuthNum(this.retryCount + 1);
        }
    }
}
