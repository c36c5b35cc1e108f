/*
 * Toggles this POS's client connection to the main cashier, with the connect button's Boolean tag
 * as the connected flag. Connecting saves the typed host and port as SALE_MAIN_IP and
 * SALE_MAIN_PORT, switches the controls to their connected look and asks KFTApplication to open
 * the socket with a SocketCallback. Disconnecting restores the controls and stops the socket.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

final class ConnectClickListener implements View.OnClickListener {
    final LanActivity activity;
    final String ip;

    ConnectClickListener(LanActivity activity, String ip) {
        this.activity = activity;
        this.ip = ip;
    }

    public final void onClick(View view) {

        String hostIp = activity.ipEditText.getText().toString();
        final String hostPort = activity.portEditText.getText().toString();
        // Connecting to this device's own IP is refused with the machine_is_main_pos message, and
        // nothing is saved or opened.
        if (hostIp.equalsIgnoreCase(ip)) {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.machine_is_main_pos));
            return;
        }
        // initView sets this tag to false, so the Boolean cast here depends on initView having run
        // first.
        if (!(Boolean) this.activity.connectButton.getTag()) {
            KFTApplication.getInstance().getGlobalPrefs().put("SALE_MAIN_IP", hostIp).put("SALE_MAIN_PORT", hostPort).commit();
            // The controls switch to the connected state before the socket opens; when
            // KFTApplication reports a close through SocketCallback, SocketClosedRunnable sets
            // them back.
            this.activity.connectButton.setTag(true);
            this.activity.connecting = false;
            this.activity.sendButton.setEnabled(true);
            this.activity.connectButton.setText(R.string.tcp_disconnect);
            this.activity.connectButton.setBackgroundResource(R.drawable.red_button);
            this.activity.clientLayout.setVisibility(View.VISIBLE);
            KFTApplication.getInstance().openSocket(hostIp, hostPort, new SocketCallback(this));

            return;
        }
        this.activity.connectButton.setTag(false);
        this.activity.connectButton.setText(R.string.tcp_connect);
        activity.connectButton.setBackgroundResource(R.drawable.blue_button);
        this.activity.clientLayout.setVisibility(View.GONE);
        KFTApplication.getInstance().stopSocket();
    }
}
