/*
 * Listens for system connectivity changes for the scan-price sale screen and forwards each one to
 * the UI thread. ConnectivityManager may deliver these callbacks off the main thread, so no view
 * is touched here. Each event is instead wrapped in a Runnable and posted with runOnUiThread.
 */
package com.brivofen.pos.ui.activity.main;

import android.net.ConnectivityManager;
import android.net.Network;

import com.brivofen.core.util.NetUtil;

final class ScanPriceNetworkStateCallback extends ConnectivityManager.NetworkCallback {
    final SaleScanPriceActivity activity;

    ScanPriceNetworkStateCallback(final SaleScanPriceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // The status is read on the callback thread and captured by value, so the runnable acts on
        // the state seen when the network became available.
        final int status = NetUtil.isCheckNetworkAvailable(activity.mActivity);
        activity.runOnUiThread(new ScanPriceNetworkStatusRunnable(this, status));
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        activity.runOnUiThread(new LosingNotifier(this));
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        activity.runOnUiThread(new LostNotifier(this));
    }
}
