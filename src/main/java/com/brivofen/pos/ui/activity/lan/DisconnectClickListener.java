/*
 * Resets the LAN screen's chat controls to the disconnected state and closes the activity's own
 * writer, reader and socket fields.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.pos.R;

import java.io.IOException;

final class DisconnectClickListener implements View.OnClickListener {
    final LanActivity activity;

    DisconnectClickListener(LanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.connectButton.setText(R.string.tcp_connect);
        this.activity.connectButton.setEnabled(true);

        this.activity.disconnectButton.setEnabled(false);
        this.activity.sendButton.setEnabled(false);
        try {
            // The writer is closed first so any buffered output is flushed before the socket goes
            // away; socket is then set to null so later null checks see no connection.
            if (this.activity.writer != null) {
                this.activity.writer.close();
            }
            if (this.activity.reader != null) {
                this.activity.reader.close();
            }
            if (this.activity.socket != null) {
                this.activity.socket.close();
                this.activity.socket = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
