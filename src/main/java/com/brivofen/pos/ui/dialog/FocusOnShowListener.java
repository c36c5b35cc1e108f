/*
 * When the login dialog is shown, this moves focus to the account field and then asks the input
 * method to show the soft keyboard for it.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class FocusOnShowListener implements DialogInterface.OnShowListener {
    final LoginDialog dialog;

    FocusOnShowListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.accountInput.requestFocus();
        LoginDialog.showKeyboard(this.dialog.accountInput);
    }
}
