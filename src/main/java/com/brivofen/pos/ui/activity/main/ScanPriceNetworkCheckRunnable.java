/*
 * Re-checks connectivity on demand and updates the network indicators of the scan-price screen.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;

final class ScanPriceNetworkCheckRunnable implements Runnable {
    final SaleScanPriceActivity activity;

    ScanPriceNetworkCheckRunnable(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int status = NetUtil.isCheckNetworkAvailable(activity.mActivity);
        // Only a status of 0 changes ivSign, to the ic_no_wifi image; other statuses leave the
        // image as it is.
        if (activity.ivSign != null && status == 0) {
            activity.ivSign.setImageResource(R.mipmap.ic_no_wifi);
        }
        // The nav bar icon is reset to -1 whatever the status, the same value
        // ScanPriceNetworkStatusRunnable uses for a wired link.
        if (activity.navBarFragment != null) {
            activity.navBarFragment.setNetworkIcon(-1);
        }
    }
}
