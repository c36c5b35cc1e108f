/*
 * Runs on the UI thread for ArtNumNetworkStateCallback.onLost. It shows the network-disconnected
 * toast, then calls SaleArtNumActivity.refreshOnUiThread.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ArtNumNetworkLostRunnable implements Runnable {
    final ArtNumNetworkStateCallback outer;

    ArtNumNetworkLostRunnable(ArtNumNetworkStateCallback outer) {
        this.outer = outer;
    }

    /**
     * Shows the same toast and no-Wi-Fi sign as the losing case.
     */
    public final void run() {
        // The message is read from the activity's string resources at the moment of loss.
        ToastUtil.getInstance().showToast(this.outer.activity.mActivity, this.outer.activity.getString(R.string.network_disconnected));
        SaleArtNumActivity.refreshOnUiThread(this.outer.activity);
    }
}
