package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

/**
 * Runs when the link is about to drop: shows a disconnect toast, then calls runUiUpdate.
 */
final class NetworkLostNotifier implements Runnable {
    private final SaleArtPriceNetworkCallback callback;

    NetworkLostNotifier(SaleArtPriceNetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(this.callback.activity.mActivity, this.callback.activity.getString(R.string.network_disconnected));
        SaleArtPriceActivity.runUiUpdate(this.callback.activity);
    }
}
