/*
 * Runnable that shows the network_disconnected toast through the callback's activity and then
 * refreshes the sale with refreshSaleOnUiThread; LostNotifier runs the same two steps.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class LosingNotifier implements Runnable {
    final ScanPriceNetworkStateCallback receiver;

    LosingNotifier(ScanPriceNetworkStateCallback receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(receiver.activity.mActivity, receiver.activity.getString(R.string.network_disconnected));
        SaleScanPriceActivity.refreshSaleOnUiThread(receiver.activity);
    }
}
