/*
 * Shows a wifi signal level: the level picks the receiver's wifiIcons entry for ivSign and goes to
 * the nav bar fragment when present. The level must be a valid index into wifiIcons.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class WifiSignalRunnable implements Runnable {
    final WholesaleNetworkStateReceiver outer;
    final int level;

    WifiSignalRunnable(WholesaleNetworkStateReceiver outer, int level) {
        this.outer = outer;
        this.level = level;
    }

    public final void run() {
        this.outer.activity.ivSign.setImageResource(this.outer.wifiIcons[level]);
        if (this.outer.activity.navBarFragment != null) {
            this.outer.activity.navBarFragment.setNetworkIcon(level);
        }
    }
}
