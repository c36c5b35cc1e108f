package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Does the same toast and runUiUpdate call as NetworkLostNotifier, but after onLost reports the
 * network is gone.
 */
final class NetworkDisconnectNotifier implements Runnable {
    private final SaleArtPriceNetworkCallback callback;

    NetworkDisconnectNotifier(SaleArtPriceNetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(this.callback.activity.mActivity, this.callback.activity.getString(R.string.network_disconnected));
        SaleArtPriceActivity.runUiUpdate(this.callback.activity);
    }
}
