/*
 * Cancels the activity's pending login subscription when the dialog it is attached to is
 * dismissed, so closing the login dialog stops the request; a null or already-unsubscribed
 * subscription is skipped.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    private final LoginActivity0 activity;

    LoginDismissListener(LoginActivity0 loginActivity0) {
        this.activity = loginActivity0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.mLoginSubscription != null && !activity.mLoginSubscription.isUnsubscribed()) {
            activity.mLoginSubscription.unsubscribe();
        }
    }
}
