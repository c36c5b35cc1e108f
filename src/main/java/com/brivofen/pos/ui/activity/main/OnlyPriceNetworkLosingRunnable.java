package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Shown when a network starts to drop; it does exactly what OnlyPriceNetworkLostRunnable does on loss.
 */
final class OnlyPriceNetworkLosingRunnable implements Runnable {
  final OnlyPriceNetworkStateCallback owner;

  OnlyPriceNetworkLosingRunnable(OnlyPriceNetworkStateCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ToastUtil.getInstance().showToast(this.owner.activity.mActivity, this.owner.activity.getString(R.string.network_disconnected));
    this.owner.activity.refreshOnUiThread();
  }
}
