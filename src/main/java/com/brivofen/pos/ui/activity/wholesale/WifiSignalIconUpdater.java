/*
 * Runs on the UI thread to set the signal icon for a level from 0 to 3 and pass that level to the
 * nav bar fragment.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class WifiSignalIconUpdater implements Runnable {
    WifiSignalIconUpdater(WifiStateReceiver r, int l) {
        receiver = r;
        level = l;
    }
    @Override
    public final void run() {
        // level indexes wifiIcons directly, so it must lie within 0 to 3, which showWifiSignal
        // checks before posting.
        receiver.activity.ivSign.setImageResource(receiver.wifiIcons[level]);
        if (receiver.activity.navBarFragment != null)
            receiver.activity.navBarFragment.setNetworkIcon(level);
    }
    final int level;
    final WifiStateReceiver receiver;
}
