/*
 * Reacts to app update callbacks on the login screen. An error or a request to hide progress
 * closes the shared loading dialog, and exit also finishes every tracked activity and exits the
 * app.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.core.util.AppUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.update.callback.UpdateListener;

class LoginUpdateListener implements UpdateListener {
    private final LoginActivity0 activity;

    LoginUpdateListener(LoginActivity0 loginActivity0) {
        this.activity = loginActivity0;
    }

    @Override
    public void error(String msg) {
        hideProgress();
    }

    @Override
    public void exit() {
        hideProgress();
        AppUtil.getAppManager().finishAllActivity();
        AppUtil.getAppManager().AppExit(activity.mActivity);
    }

    @Override
    public void hideProgress() {
        LoadingDialog.dismissInstance();
    }
}
