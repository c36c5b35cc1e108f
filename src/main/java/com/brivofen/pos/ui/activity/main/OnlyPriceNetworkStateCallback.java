/*
 * Watches network changes for the price-only sale screen. The system calls these methods off the
 * UI thread, so each one hands its work to a runnable through runOnUiThread.
 */
package com.brivofen.pos.ui.activity.main;

import android.net.ConnectivityManager;
import android.net.Network;

import com.brivofen.core.util.NetUtil;

final class OnlyPriceNetworkStateCallback extends ConnectivityManager.NetworkCallback {
  final SaleOnlyPriceActivity activity;

  OnlyPriceNetworkStateCallback(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAvailable(Network network) {
    super.onAvailable(network);
    // The availability check runs here on the callback thread, and its result is passed to the UI
    // runnable.
    int networkState = NetUtil.isCheckNetworkAvailable(this.activity.mActivity);
    this.activity.runOnUiThread(new NetworkAvailableRunnable(this, networkState));
  }

  @Override
  public final void onLosing(Network network, int maxMsToLive) {
    super.onLosing(network, maxMsToLive);
    this.activity.runOnUiThread(new OnlyPriceNetworkLosingRunnable(this));
  }

  @Override
  public final void onLost(Network network) {
    super.onLost(network);
    this.activity.runOnUiThread(new OnlyPriceNetworkLostRunnable(this));
  }
}
