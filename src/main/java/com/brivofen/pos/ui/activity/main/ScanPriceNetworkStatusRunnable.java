/*
 * Applies a network status read by ScanPriceNetworkStateCallback to the scan-price screen, on the
 * UI thread.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.R;

final class ScanPriceNetworkStatusRunnable implements Runnable {
    final ScanPriceNetworkStateCallback receiver;
    final int state;

    ScanPriceNetworkStatusRunnable(ScanPriceNetworkStateCallback receiver, int state) {
        this.receiver = receiver;
        this.state = state;
    }

    @Override
    public final void run() {
        // Status 2 hands the Wi-Fi display to refreshReceiver, status 1 shows the wired icon and
        // resets the nav bar icon to -1, and any other value changes nothing.
        if (state == 2) {
            // wifi
            if (receiver.activity.refreshReceiver != null) {
                receiver.activity.refreshReceiver.refreshWifiState();
            }
        } else if (state == 1) {
            // 有线
            receiver.activity.ivSign.setImageResource(R.mipmap.ic_computer2);
            if (receiver.activity.navBarFragment != null) {
                receiver.activity.navBarFragment.setNetworkIcon(-1);
            }
        }
    }
}
