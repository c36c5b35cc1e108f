/*
 * Listens for connectivity changes and posts each one to the activity's UI thread as a small
 * Runnable, because those Runnables change views and show toasts.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.net.ConnectivityManager;
import android.net.Network;

import com.brivofen.core.util.NetUtil;

final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    NetworkStateCallback(WholesaleActivity wholesaleActivity1) {
        super();
        wholesaleActivity = wholesaleActivity1;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        // The network is checked here, before posting, and the resulting code is handed to
        // NetworkAvailableRunnable.
        int netWhat = NetUtil.isCheckNetworkAvailable(wholesaleActivity.mActivity);
        wholesaleActivity.runOnUiThread(new NetworkAvailableRunnable(this, netWhat));
    }

    @Override
    public final void onLosing(Network network, int i) {
        super.onLosing(network, i);
        // Losing and lost both end in the same disconnection toast followed by a refreshOnUiThread
        // call.
        wholesaleActivity.runOnUiThread(new NetworkLosingRunnable(this));
    }

    @Override
    public final void onLost(Network network) {
        super.onLost(network);
        wholesaleActivity.runOnUiThread(new NetworkLostRunnable(this));
    }

    final WholesaleActivity wholesaleActivity;
}
