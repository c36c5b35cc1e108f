/*
 * Receives connection events from KFTApplication and reposts each one to the UI thread of the
 * LanActivity behind the connect listener, since views may only be changed there.
 */
package com.brivofen.pos.ui.activity.lan;

import com.brivofen.pos.global.KFTApplication;

final class SocketCallback implements KFTApplication.OpenSocketCallback {
    final ConnectClickListener owner;

    SocketCallback(ConnectClickListener owner) {
        this.owner = owner;
    }

    /**
     * The closed flag is not read; every close event resets the connect controls.
     */
    public final void closeSocket(boolean closed) {
        this.owner.activity.runOnUiThread(new SocketClosedRunnable(this));
    }

    public final void receive(String message) {
        this.owner.activity.runOnUiThread(new SocketReceiveRunnable(this, message));
    }
}
