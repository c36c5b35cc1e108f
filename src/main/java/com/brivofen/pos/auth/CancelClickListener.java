/*
 * Handles the dialog's negative button: it tells the callback the user cancelled, then dismisses
 * the dialog.
 */
package com.brivofen.pos.auth;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AuthManager owner;
    final boolean forced;
    final AuthCallback listener;

    CancelClickListener(AuthManager authManager, boolean flag, AuthCallback authCallback) {
        super();
        this.owner = authManager;
        this.forced = flag;
        this.listener = authCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int messageId) {
        // showAuthDialog adds this listener only when force is false, so the forced check always
        // passes there.
        if (!this.forced && this.listener != null) {
            this.listener.cancel();
        }
        // Dismissing also fires DismissListener, which calls cancel on the same callback.
        dialogInterface.dismiss();
    }
}
