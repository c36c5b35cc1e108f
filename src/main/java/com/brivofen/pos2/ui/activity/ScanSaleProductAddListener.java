/*
 * Result callback that adds the held product to the sale only after a successful result, passing
 * success as the second argument; messages are shown as toasts.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.LoginResultListener;

final class ScanSaleProductAddListener implements LoginResultListener {
    final ScanSaleActivity activity;
    final Product product;

    ScanSaleProductAddListener(ScanSaleActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override public void showMessage(String msgContent) {
        ToastUtil.getInstance().showToast(activity.mActivity, msgContent);
    }

    @Override public void onResult(boolean success) {
        if (success) {
            // success is always true at this point.
            activity.addProduct(product, success);
        }
    }
}
