/*
 * Acts on a network state captured at construction. State 2 asks saleReceiver, if present, to
 * check the Wi-Fi state. State 1 sets the computer icon on ivSign and sets the nav bar's network
 * icon to -1. Any other value does nothing.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.R;

final class NetworkAvailableRunnable implements Runnable {
  final OnlyPriceNetworkStateCallback owner;
  final int networkState;

  NetworkAvailableRunnable(OnlyPriceNetworkStateCallback owner, int networkState) {
    this.owner = owner;
    this.networkState = networkState;
  }

  @Override
  public final void run() {
    if (this.networkState == 2) {
      if (this.owner.activity.saleReceiver != null) {
        this.owner.activity.saleReceiver.checkWifiState();
      }
    } else if (this.networkState == 1) {
      // Unlike NetworkCheckRunnable, this branch does not check ivSign for null.
      this.owner.activity.ivSign.setImageResource(R.mipmap.ic_computer2);
      if (this.owner.activity.navBarFragment != null) {
        this.owner.activity.navBarFragment.setNetworkIcon(-1);
      }
    }

  }
}
