/*
 * Applies a network status from ArtNumNetworkStateCallback to the art-number sale screen.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.R;

final class ArtNumNetworkAvailableRunnable implements Runnable {
    final ArtNumNetworkStateCallback outer;
    final int status;

    ArtNumNetworkAvailableRunnable(ArtNumNetworkStateCallback outer, int status) {
        this.outer = outer;
        this.status = status;
    }

    public final void run() {
        // Status 2 asks refreshReceiver to refresh the network display, status 1 shows the wired
        // icon and resets the nav bar icon to -1, and other values do nothing.
        if (this.status == 2) {
            if (this.outer.activity.refreshReceiver != null) {
                this.outer.activity.refreshReceiver.refreshNetworkStatus();
                return;
            }
            return;
        } else if (this.status == 1) {
            this.outer.activity.ivSign.setImageResource(R.mipmap.ic_computer2);
            if (this.outer.activity.navBarFragment != null) {
                this.outer.activity.navBarFragment.setNetworkIcon(-1);
            }
        }
    }
}
