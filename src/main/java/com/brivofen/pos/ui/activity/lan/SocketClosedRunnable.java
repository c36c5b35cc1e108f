/*
 * Puts the connect controls back in their disconnected state after the connection ends: tag false
 * so the next click connects again, the connect text, the blue button, the client controls hidden,
 * and a toast. Unlike the disconnect branch of ConnectClickListener, it does not call stopSocket.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class SocketClosedRunnable implements Runnable {
    final SocketCallback owner;

    SocketClosedRunnable(SocketCallback owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.owner.activity.connectButton.setTag(false);
        this.owner.owner.activity.connectButton.setText(R.string.tcp_connect);
        this.owner.owner.activity.connectButton.setBackgroundResource(R.drawable.blue_button);
        this.owner.owner.activity.clientLayout.setVisibility(View.GONE);
        ToastUtil.getInstance().showToast(this.owner.owner.activity.mActivity, this.owner.owner.activity.getString(R.string.tcp_disconnected));
    }
}
