/*
 * Runnable that asks the presenter for a login token, but only while the activity's mLoginScan
 * flag is false.
 */
package com.brivofen.pos.ui.activity.login;

class GetLoginTokenTask implements Runnable {
    final LoginActivity activity;

    GetLoginTokenTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mLoginScan == false) {
            activity.mPresenter.getLoginToken();
        }
    }
}
