/*
 * Refreshes the network indicators. The sign icon switches to the no-wifi image only when NetUtil
 * reports status 0 and the icon view exists. The nav-bar network icon is reset to -1 whatever the
 * status.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;

final class NetworkSignRefreshRunnable implements Runnable {
    final SaleActivity activity;

    NetworkSignRefreshRunnable(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int status = NetUtil.isCheckNetworkAvailable(activity.mActivity);
        if (activity.ivSign != null && status == 0) {
            activity.ivSign.setImageResource(R.mipmap.ic_no_wifi);
        }
        if (activity.navBar != null) {
            activity.navBar.setNetworkIcon(-1);
        }
    }
}
