/*
 * Click handler that switches the login dialog to typed-credentials mode, which shows the account
 * layout and the system keyboard.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class InputModeClickListener implements View.OnClickListener {
    private final LoginDialog dialog;

    InputModeClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.showInputMode();
    }
}
