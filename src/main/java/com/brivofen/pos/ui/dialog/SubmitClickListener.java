/*
 * Confirm-button handler for the login dialog. submit validates both fields before it notifies the
 * listener.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private final LoginDialog dialog;

    SubmitClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.submit();
    }
}
