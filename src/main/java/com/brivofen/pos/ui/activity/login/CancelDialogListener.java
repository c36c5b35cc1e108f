/*
 * Dialog button listener that stores the login activity but runs no code when any button is
 * clicked.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CancelDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
