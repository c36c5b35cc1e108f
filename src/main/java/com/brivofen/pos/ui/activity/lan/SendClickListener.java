/*
 * Sends the text typed on the LAN screen through the connection KFTApplication holds, doing the
 * write on a new thread so no network I/O runs on the UI thread.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.pos.global.KFTApplication;

final class SendClickListener implements View.OnClickListener {
    final LanActivity activity;

    SendClickListener(LanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The activity's socket is refreshed from KFTApplication on each click, and with no
        // connection the click does nothing.
        this.activity.socket = KFTApplication.getInstance().getSocket();
        if (this.activity.socket == null) {
            return;
        }

        // The text is read here on the UI thread, so the background task does not touch any views.
        final String sendLines = this.activity.sendEditText.getText().toString();
        new Thread(new SendMessageTask(this, sendLines)).start();
    }
}
