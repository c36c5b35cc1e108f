/*
 * Switches the login progress dialog's text to the user-profile message, skipping it when the
 * dialog is null, as it is once LoginErrSubscriber has closed it.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.pos.R;

class LoginProfileMessageRunnable implements Runnable {
    private final LoginActivity0.LoginOnlineSubscriber parent;

    LoginProfileMessageRunnable(LoginActivity0.LoginOnlineSubscriber loginOnlineSubscriber) {
        this.parent = loginOnlineSubscriber;
    }

    @Override
    public void run() {
        if (parent.activity.mLoginDialog != null) {
            parent.activity.mLoginDialog.setMessage(parent.activity.getString(R.string.pull_user_profile));
        }
    }
}
