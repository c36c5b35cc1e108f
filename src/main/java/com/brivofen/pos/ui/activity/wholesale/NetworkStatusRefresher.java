/*
 * UI task for the price activity that shows the no-Wi-Fi icon when NetUtil returns 0 and always
 * resets the nav bar network icon to -1.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;

final class NetworkStatusRefresher implements Runnable {
    final SaleArtPriceActivity activity;

    NetworkStatusRefresher(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void run() {
        int networkType = NetUtil.isCheckNetworkAvailable(this.activity.mActivity);
        // Read without the double negative, this sets the icon only when ivSign exists and the
        // code is 0.
        if (!(this.activity.ivSign == null || networkType != 0)) {
            this.activity.ivSign.setImageResource(R.mipmap.ic_no_wifi);
        }
        if (this.activity.navBarFragment != null) {
            this.activity.navBarFragment.setNetworkIcon(-1);
        }
    }
}
