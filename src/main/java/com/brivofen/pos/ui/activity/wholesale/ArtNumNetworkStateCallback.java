/*
 * Listens for connectivity changes for SaleArtNumActivity and hands each one to a runnable through
 * runOnUiThread, because these callbacks need not arrive on the main thread.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.net.ConnectivityManager;
import android.net.Network;

import com.brivofen.core.util.NetUtil;

final class ArtNumNetworkStateCallback extends ConnectivityManager.NetworkCallback {
    final SaleArtNumActivity activity;

    ArtNumNetworkStateCallback(SaleArtNumActivity artNumActivity) {
        this.activity = artNumActivity;
    }

    public final void onAvailable(Network network) {
        super.onAvailable(network);
        // The state is read here, on the callback's thread, and passed to the runnable as a plain
        // value.
        int checkNetworkAvailable = NetUtil.isCheckNetworkAvailable(this.activity.mActivity);
        this.activity.runOnUiThread(new ArtNumNetworkAvailableRunnable(this, checkNetworkAvailable));
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        this.activity.runOnUiThread(new ArtNumNetworkLosingRunnable(this));
    }

    public final void onLost(Network network) {
        super.onLost(network);
        this.activity.runOnUiThread(new ArtNumNetworkLostRunnable(this));
    }
}
