/*
 * Reads the network state once per run and updates the activity's indicators. Only a state of 0
 * switches ivSign to the no-Wi-Fi image, and the nav bar fragment is given -1 whatever the state
 * is.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;

final class ArtNumNetworkCheckRunnable implements Runnable {
    final SaleArtNumActivity activity;

    ArtNumNetworkCheckRunnable(SaleArtNumActivity artNumActivity) {
        this.activity = artNumActivity;
    }

    public final void run() {
        int checkNetworkAvailable = NetUtil.isCheckNetworkAvailable(this.activity.mActivity);
        if (this.activity.ivSign != null && checkNetworkAvailable == 0) {
            this.activity.ivSign.setImageResource(R.mipmap.ic_no_wifi);
        }
        if (this.activity.navBarFragment != null) {
            this.activity.navBarFragment.setNetworkIcon(-1);
        }
    }
}
