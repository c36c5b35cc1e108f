/*
 * Update listener for the login screen. hideProgress dismisses the shared loading dialog. An error
 * only hides it, while exit hides it, finishes all activities, then exits the app.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.core.util.AppUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.update.listener.UpdateListener;

class UpdateCallback implements UpdateListener {
    final LoginActivity activity;

    UpdateCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        LoadingDialog.dismissInstance();
    }

    @Override
    public void error(String message) {
        this.hideProgress();
    }

    @Override
    public void exit() {
        this.hideProgress();
        AppUtil.getAppManager().finishAllActivity();
        AppUtil.getAppManager().AppExit(this.activity.mActivity);
    }
}
