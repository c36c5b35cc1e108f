package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Shown when the network is lost; it does exactly what OnlyPriceNetworkLosingRunnable does while losing.
 */
final class OnlyPriceNetworkLostRunnable implements Runnable {
  final OnlyPriceNetworkStateCallback owner;

  OnlyPriceNetworkLostRunnable(OnlyPriceNetworkStateCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ToastUtil.getInstance().showToast(this.owner.activity.mActivity, this.owner.activity.getString(R.string.network_disconnected));
    this.owner.activity.refreshOnUiThread();
  }
}
