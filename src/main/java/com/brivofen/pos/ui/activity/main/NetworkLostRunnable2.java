package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Shown when the network is lost; it does exactly what NetworkLosingRunnable2 does while losing.
 */
final class NetworkLostRunnable2 implements Runnable {
  final NetworkStateCallback2 owner;

  NetworkLostRunnable2(NetworkStateCallback2 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ToastUtil.getInstance().showToast(this.owner.activity.mActivity, this.owner.activity.getString(R.string.network_disconnected));
    this.owner.activity.refreshOnUiThread();
  }
}
