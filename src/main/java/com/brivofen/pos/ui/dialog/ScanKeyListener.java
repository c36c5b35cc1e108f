/*
 * Key listener on the login dialog's code field that turns a scanned code into a scan login. When
 * Enter or numpad Enter is released, it takes the field text, strips newlines and spaces, clears
 * the field and passes the code to the dialog's listener.
 */
package com.brivofen.pos.ui.dialog;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;

final class ScanKeyListener implements View.OnKeyListener {
    final LoginDialog dialog;

    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the dialog.
     */
    Handler handler;

    ScanKeyListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
        this.handler = new Handler();
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Each key is handled once, on release. Returning false still
        // lets the field process the key.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            String code = this.dialog.codeEdit.getText().toString();
            // Enter or numpad enter ends a scanned code
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                if (!StringUtils.isEmpty(code)) {
                    // For example "12 34\n" becomes "1234". The field is cleared before the
                    // listener runs.
                    code = code.replace("\n", "").replace(" ", "");
                    this.dialog.codeEdit.getText().clear();
                    if (this.dialog.listener != null) {
                        this.dialog.listener.onScanLogin(this.dialog.dialog, code);
                    }
                }
                // The refocus is posted 300 ms later, even when the field was empty and no login
                // was sent.
                this.handler.postDelayed(new RefocusInputRunnable(this), 300L);
            }
        }
        return false;
    }
}
