/*
 * Shows the disconnected toast when the network callback reports a network as losing, then calls
 * the activity's static refreshOnUiThread helper.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ArtNumNetworkLosingRunnable implements Runnable {
    final ArtNumNetworkStateCallback outer;

    ArtNumNetworkLosingRunnable(ArtNumNetworkStateCallback outer) {
        this.outer = outer;
    }

    public final void run() {
        ToastUtil.getInstance().showToast(this.outer.activity.mActivity, this.outer.activity.getString(R.string.network_disconnected));
        SaleArtNumActivity.refreshOnUiThread(this.outer.activity);
    }
}
