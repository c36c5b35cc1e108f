/*
 * UI-thread task that shows the receiver's wifiIcons entry for a level of 0 to 3 and passes the
 * same level to the nav bar icon.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class WifiSignalUpdater implements Runnable {
    final NetworkStateReceiver receiver;
    final int level;

    WifiSignalUpdater(NetworkStateReceiver networkStateReceiver, int i) {
        this.receiver = networkStateReceiver;
        this.level = i;
    }

    @Override
    public final void run() {
        // The level must be 0 to 3 to index the four icons; the receiver checks this before
        // posting.
        this.receiver.activity.ivSign.setImageResource(this.receiver.wifiIcons[this.level]);
        if (this.receiver.activity.navBarFragment != null) {
            this.receiver.activity.navBarFragment.setNetworkIcon(this.level);
        }
    }
}
