/*
 * Login result listener tied to one PreSaleItem. Messages become toasts on the activity, a true
 * result adds that item with directAddSale, and a false result does nothing.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.LoginResultListener;

final class DirectAddCallback implements LoginResultListener {
    final SaleScanPriceActivity activity;
    final PreSaleItem item;

    DirectAddCallback(SaleScanPriceActivity activity, PreSaleItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.getInstance().showToast(activity.mActivity, msg);
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // The item captured at construction is the one added.
            activity.directAddSale(item);
        }
    }
}
