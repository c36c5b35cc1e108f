package com.brivofen.pos2.ui.activity;

/**
 * The states of SerialPortActivity's USB-serial connection.
 */
final class SerialConnectionState {
    static final int DISCONNECTED = 0;
    static final int CONNECTING = 1;
    static final int CONNECTED = 2;

    private SerialConnectionState() {
    }
}
