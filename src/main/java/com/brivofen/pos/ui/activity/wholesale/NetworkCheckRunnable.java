/*
 * Checks the network state and updates the activity's sign icon and nav bar network icon from the
 * result.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;

final class NetworkCheckRunnable
        implements Runnable {
    NetworkCheckRunnable(WholesaleActivity wholesaleActivity) {
        this.wholesaleActivity = wholesaleActivity;
    }

    @Override
    public final void run() {
        int netWhat = NetUtil.isCheckNetworkAvailable(wholesaleActivity.mActivity);
        // Only a result of 0 changes ivSign, and only when that view exists; the nav bar icon is
        // set to -1 on every run whatever the result.
        if (wholesaleActivity.ivSign != null && netWhat == 0) {
            wholesaleActivity.ivSign.setImageResource(R.mipmap.ic_no_wifi);
        }
        if (wholesaleActivity.navBarFragment != null) {
            wholesaleActivity.navBarFragment.setNetworkIcon(-1);
        }
    }

    final WholesaleActivity wholesaleActivity;
}
