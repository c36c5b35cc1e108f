/*
 * Reads the network state from NetUtil for the activity. Only state 0 changes ivSign, setting the
 * no-Wi-Fi icon. The nav bar's network icon is then set to -1 whatever the state.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;

final class NetworkCheckRunnable implements Runnable {
  final SaleOnlyPriceActivity activity;

  NetworkCheckRunnable(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    int networkState = NetUtil.isCheckNetworkAvailable(this.activity.mActivity);
    if (this.activity.ivSign != null) {
      if (networkState == 0) {
        this.activity.ivSign.setImageResource(R.mipmap.ic_no_wifi);
      }
    }

    if (this.activity.navBarFragment != null) {
      this.activity.navBarFragment.setNetworkIcon(-1);
    }

  }
}
