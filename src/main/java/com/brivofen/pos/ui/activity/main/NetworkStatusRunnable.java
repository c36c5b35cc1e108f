/*
 * Updates the UI after a network becomes available, according to the status NetUtil reported.
 * Status 2 asks the sale receiver to refresh the wifi state. Status 1 shows the computer sign icon
 * and resets the nav-bar icon. Any other value changes nothing.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.R;

final class NetworkStatusRunnable implements Runnable {
    final int status;
    final NetworkStateCallback parent;

    NetworkStatusRunnable(NetworkStateCallback parent, int status) {
        this.parent = parent;
        this.status = status;
    }

    @Override
    public void run() {
        if (status == 2) {
            if (parent.activity.saleReceiver != null) {
                parent.activity.saleReceiver.refreshWifiState();
            }
        } else if (status == 1) {
            parent.activity.ivSign.setImageResource(R.mipmap.ic_computer2);
            if (parent.activity.navBar != null) {
                parent.activity.navBar.setNetworkIcon(-1);
            }
        }
    }
}
