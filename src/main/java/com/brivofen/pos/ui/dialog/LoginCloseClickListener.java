/*
 * Close-icon handler for the login dialog. It delegates to onCloseClick, which hides the keyboard
 * and dismisses the dialog if it is showing.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class LoginCloseClickListener implements View.OnClickListener {
    private final LoginDialog dialog;

    LoginCloseClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onCloseClick();
    }
}
