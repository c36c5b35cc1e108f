/*
 * ConnectivityManager callback for the price activity that turns network events into UI-thread
 * tasks. On availability, the NetUtil code is read on the callback thread and handed to
 * NetworkAvailableUpdater. Losing and lost each post a task that shows a disconnect toast and
 * calls runUiUpdate.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.net.ConnectivityManager;
import android.net.Network;

import com.brivofen.core.util.NetUtil;

final class SaleArtPriceNetworkCallback extends ConnectivityManager.NetworkCallback {
    final SaleArtPriceActivity activity;

    SaleArtPriceNetworkCallback(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        this.activity.runOnUiThread(new NetworkAvailableUpdater(this, NetUtil.isCheckNetworkAvailable(this.activity.mActivity)));
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        this.activity.runOnUiThread(new NetworkLostNotifier(this));
    }

    @Override
    public final void onLost(Network network) {
        super.onLost(network);
        this.activity.runOnUiThread(new NetworkDisconnectNotifier(this));
    }
}
