/*
 * Callback for login outcomes: a success flag, or a message to show the user.
 */
package com.brivofen.pos.ui;

public interface LoginResultListener {
    void onResult(boolean success);

    void showMessage(String message);
}
