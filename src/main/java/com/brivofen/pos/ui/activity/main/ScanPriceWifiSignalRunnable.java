/*
 * Shows a Wi-Fi signal level on the UI thread.
 */
package com.brivofen.pos.ui.activity.main;

class ScanPriceWifiSignalRunnable implements Runnable {
    final WifiStateReceiver receiver;
    final int level;
    ScanPriceWifiSignalRunnable(WifiStateReceiver receiver, int level) {
        this.receiver = receiver;
        this.level = level;
    }
    @Override
    public final void run() {
        // level indexes wifiIcons, so it must lie within that array's bounds. The nav bar gets the
        // same level, whereas the wired path sends it -1.
        receiver.activity.ivSign.setImageResource(receiver.wifiIcons[level]);
        if (receiver.activity.navBarFragment != null) {
            receiver.activity.navBarFragment.setNetworkIcon(level);
        }
    }
}
