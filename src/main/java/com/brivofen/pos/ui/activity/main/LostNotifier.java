/*
 * Runnable with the same two steps as LosingNotifier: a network_disconnected toast on the
 * callback's activity, followed by a sale refresh through refreshSaleOnUiThread.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class LostNotifier implements Runnable {
    final ScanPriceNetworkStateCallback receiver;

    LostNotifier(ScanPriceNetworkStateCallback receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(receiver.activity.mActivity, receiver.activity.getString(R.string.network_disconnected));
        SaleScanPriceActivity.refreshSaleOnUiThread(receiver.activity);
    }
}
