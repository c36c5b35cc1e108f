/*
 * Runnable that changes the login dialog's message to the pull-user-profile string, and does
 * nothing once the dialog field has been cleared.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.pos.R;

class ShowProfileDialogTask implements Runnable {
    final LoginTask outer;

    ShowProfileDialogTask(LoginTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if(this.outer.activity.mLoginDialog != null) {
            this.outer.activity.mLoginDialog.setMessage((CharSequence) this.outer.activity.getString(R.string.pull_user_profile));
        }

    }
}
