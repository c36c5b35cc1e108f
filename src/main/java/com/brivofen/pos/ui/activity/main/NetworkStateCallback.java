/*
 * Listens for connectivity changes and forwards each one to the UI thread, because
 * ConnectivityManager delivers these callbacks off the main thread. onAvailable samples the
 * network status and hands it to NetworkStatusRunnable. onLosing and onLost hand off to runnables
 * that show the disconnected toast.
 */
package com.brivofen.pos.ui.activity.main;

import android.net.ConnectivityManager;
import android.net.Network;

import com.brivofen.core.util.NetUtil;

final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    final SaleActivity activity;

    NetworkStateCallback(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // The status is read on the callback thread before posting, so the runnable sees the value
        // from that moment.
        int status = NetUtil.isCheckNetworkAvailable(activity.mActivity);
        activity.runOnUiThread(new NetworkStatusRunnable(this, status));
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        activity.runOnUiThread(new NetworkLosingRunnable(this));
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        activity.runOnUiThread(new NetworkLostRunnable(this));
    }
}
