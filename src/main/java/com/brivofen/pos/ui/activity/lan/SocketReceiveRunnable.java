/*
 * Shows a message received over the client connection: it dismisses any loading dialog still open
 * and replaces the log text with that message instead of appending to it.
 */
package com.brivofen.pos.ui.activity.lan;

import com.brivofen.core.widget.dialog.LoadingDialog;

final class SocketReceiveRunnable implements Runnable {
    final SocketCallback owner;
    final String message;

    SocketReceiveRunnable(SocketCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        LoadingDialog.dismissInstance();
        this.owner.owner.activity.showTextView.setText(this.message);
    }
}
