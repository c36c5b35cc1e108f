/*
 * Reports a failed login when the login dialog closes without authorization; this happens only
 * when notifyOnDismiss is set and owner.authInProgress is still false.
 */
package com.brivofen.pos.ui;

import android.content.DialogInterface;

final class LoginDismissListener implements android.content.DialogInterface.OnDismissListener {
    final AuthHelper owner;
    final boolean notifyOnDismiss;
    final LoginResultListener callback;

    LoginDismissListener(AuthHelper owner, boolean notifyOnDismiss, LoginResultListener callback) {
        this.owner = owner;
        this.notifyOnDismiss = notifyOnDismiss;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (notifyOnDismiss && !owner.authInProgress) {
            callback.onResult(false);
        }
    }
}
