package com.brivofen.core.util;

import android.view.View;

import com.brivofen.core.widget.dialog.LoadingDialog;

/**
 * On a click, tries the hosts one after the other with an HTTP GET until one answers, and tells
 * the result of the last one tried.
 */
public abstract class PingClickListener implements View.OnClickListener {

    private final String[] hosts;

    public PingClickListener(String... hosts) {
        this.hosts = hosts;
    }

    @Override
    public void onClick(View v) {
        ping(0);
    }

    private void ping(int i) {
        String host = hosts[i];
        onPingStart(host);
        NetUtil.isNetWorkAvailableOfGet(host, (available, code, message) -> {
            if (!available && i + 1 < hosts.length) {
                ping(i + 1);
            } else {
                onPingFinish(host, available, message);
            }
        });
    }

    protected abstract void onPingStart(String host);

    /** Closes the loading dialog that onPingStart may have shown. */
    public void onPingFinish(String host, boolean available, String error) {
        LoadingDialog.dismissInstance();
    }
}
