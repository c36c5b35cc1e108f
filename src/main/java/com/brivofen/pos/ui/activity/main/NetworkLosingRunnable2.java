package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Shown when a network starts to drop; it does exactly what NetworkLostRunnable2 does on loss.
 */
final class NetworkLosingRunnable2 implements Runnable {
  final NetworkStateCallback2 owner;

  NetworkLosingRunnable2(NetworkStateCallback2 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ToastUtil.getInstance().showToast(this.owner.activity.mActivity, this.owner.activity.getString(R.string.network_disconnected));
    this.owner.activity.refreshOnUiThread();
  }
}
