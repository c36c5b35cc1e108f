/*
 * Cancels the login request chain when the login dialog is dismissed, unsubscribing
 * mLoginSubscription only if it exists and is still subscribed.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginActivity activity;

    LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(this.activity.mLoginSubscription != null && !this.activity.mLoginSubscription.isUnsubscribed()) {
            this.activity.mLoginSubscription.unsubscribe();
        }

    }
}
