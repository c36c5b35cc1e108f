package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Runs on the UI thread when the network is losing. It shows the disconnection toast, then calls
 * refreshOnUiThread.
 */
final class NetworkLosingRunnable implements Runnable {

	@Override
	public final void run() {
		ToastUtil.getInstance().showToast(parent.wholesaleActivity.mActivity, parent.wholesaleActivity.getString(R.string.network_disconnected));
		parent.wholesaleActivity.refreshOnUiThread();
	}

	NetworkLosingRunnable(NetworkStateCallback networkstatecallback) {
		parent = networkstatecallback;
	}

	final NetworkStateCallback parent;
}
