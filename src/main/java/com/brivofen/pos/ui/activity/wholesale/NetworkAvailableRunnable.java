/*
 * Applies a network check code, captured in NetworkStateCallback.onAvailable, to the activity's
 * UI.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.R;

final class NetworkAvailableRunnable implements Runnable {

    NetworkAvailableRunnable(NetworkStateCallback parent, int netWhat) {
        this.parent = parent;
        this.netWhat = netWhat;
    }

    @Override
    public final void run() {
        // With 2 the broadcast receiver refreshes its state, and nothing happens if it is null;
        // with 1 the sign icon and the nav bar icon are set; any other code changes nothing.
        if (netWhat == 2) {
            if (parent.wholesaleActivity.broadcastReceiver != null) {
                parent.wholesaleActivity.broadcastReceiver.refreshNetworkState();
                return;
            }
        } else if (netWhat == 1) {
            parent.wholesaleActivity.ivSign.setImageResource(R.mipmap.ic_computer2);
            if (parent.wholesaleActivity.navBarFragment != null) {
                parent.wholesaleActivity.navBarFragment.setNetworkIcon(-1);
            }
        }
    }

    final NetworkStateCallback parent;
    final int netWhat;
}
