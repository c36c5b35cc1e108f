/*
 * Receives login attempts from the dialog: either a scanned code or an account and password pair.
 */
package com.brivofen.pos.ui.dialog;

public interface LoginListener {
    void onScanLogin(LoginDialog dialog, String code);

    void onAccountLogin(LoginDialog dialog, String account, String password);
}
