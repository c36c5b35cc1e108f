/*
 * Click handler that switches the login dialog to scan mode, which shows the code field and hides
 * the system keyboard.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ScanModeClickListener implements View.OnClickListener {
    private final LoginDialog dialog;

    ScanModeClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.showScanMode();
    }
}
