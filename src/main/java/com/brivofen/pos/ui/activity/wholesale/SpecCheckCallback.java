/*
 * Login-result callback that holds one row's product, row index, price and count. On a true result
 * it passes them, with the activity's return-mode flag and group price, to the presenter's
 * checkSpec. Messages are shown as toasts, and a false result does nothing.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.LoginResultListener;

final class SpecCheckCallback implements LoginResultListener {
    final SaleArtNumActivity activity;
    final Product product;
    final int rowIndex;
    final double price;
    final int count;

    SpecCheckCallback(SaleArtNumActivity activity, Product product, int rowIndex, double price, int count) {
        this.activity = activity;
        this.product = product;
        this.rowIndex = rowIndex;
        this.price = price;
        this.count = count;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.activity.mActivity, message);
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // isReturnMode and groupPrice are read from the activity when the result arrives, not
            // captured when the callback is built.
            this.activity.mPresenter.checkSpec(this.activity.isReturnMode, this.product, this.rowIndex, this.price, this.activity.groupPrice, this.count);
        }
    }
}
