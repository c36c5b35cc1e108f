/*
 * Runs on the UI thread when the network is about to be lost. It shows the disconnected toast,
 * then runs the activity's main-thread task, exactly as NetworkLostRunnable does.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class NetworkLosingRunnable implements Runnable {
    final NetworkStateCallback parent;

    NetworkLosingRunnable(NetworkStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtil.getInstance().showToast(parent.activity.mActivity, parent.activity.getString(R.string.network_disconnected));
        parent.activity.runMainThreadTask();
    }
}
