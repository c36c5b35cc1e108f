/*
 * Marks the server as closed in the status text at once, on the UI thread, and leaves closing the
 * sockets and the server to CloseSocketsTask on a new thread, since socket calls cannot run on the
 * main thread.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

final class CloseServerClickListener implements View.OnClickListener {
    final LanActivity activity;

    CloseServerClickListener(LanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.stateTextView.setText("服务已关闭");
        new Thread(new CloseSocketsTask(this)).start();
    }
}
