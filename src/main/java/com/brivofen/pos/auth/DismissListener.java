/*
 * Reports every closing of the auth dialog to the callback as a cancel, even a close that follows
 * a successful confirm.
 */
package com.brivofen.pos.auth;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final AuthManager owner;
    final AuthCallback listener;

    DismissListener(AuthManager authManager, AuthCallback authCallback) {
        super();
        this.owner = authManager;
        this.listener = authCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // A null callback is allowed and is ignored.
        if (this.listener != null) {
            this.listener.cancel();
        }
    }
}
