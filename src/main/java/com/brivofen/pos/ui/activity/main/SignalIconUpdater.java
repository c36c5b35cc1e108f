/*
 * Runnable posted through runOnUiThread that sets the Wi-Fi icon for one signal level and passes
 * the same level to the navigation bar fragment when present.
 */
package com.brivofen.pos.ui.activity.main;

final class SignalIconUpdater implements Runnable {
    final int level;
    final NetworkStateReceiver receiver;

    SignalIconUpdater(NetworkStateReceiver receiver, int level) {
        this.receiver = receiver;
        this.level = level;
    }

    @Override
    public final void run() {
        // level must be 0 to 3; NetworkStateReceiver checks this before posting.
        receiver.activity.ivSign.setImageResource(receiver.wifiSignalIcons[level]);

        if (receiver.activity.navBarFragment != null) {
            receiver.activity.navBarFragment.setNetworkIcon(level);
        }
    }
}
