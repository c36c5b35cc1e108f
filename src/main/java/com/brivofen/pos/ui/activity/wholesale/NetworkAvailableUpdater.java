/*
 * UI-thread task that updates the network indicators once a network is available, branching on the
 * NetUtil code read when the task was built.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.R;

final class NetworkAvailableUpdater implements Runnable {
    final SaleArtPriceNetworkCallback callback;
    final int networkType;

    NetworkAvailableUpdater(SaleArtPriceNetworkCallback networkCallback, int networkType) {
        this.callback = networkCallback;
        this.networkType = networkType;
    }

    @Override
    public final void run() {
        // Code 2 calls the Wi-Fi receiver's signal check, skipped if there is no receiver; code 1
        // shows the computer icon and passes -1 to the nav bar; any other code changes nothing.
        if (this.networkType == 2) {
            if (this.callback.activity.wifiReceiver != null) {
                this.callback.activity.wifiReceiver.checkWifiSignal();
            }
        } else if (this.networkType == 1) {
            this.callback.activity.ivSign.setImageResource(R.mipmap.ic_computer2);
            if (this.callback.activity.navBarFragment != null) {
                this.callback.activity.navBarFragment.setNetworkIcon(-1);
            }
        }
    }
}
