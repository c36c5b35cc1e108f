/*
 * Holds the arguments of a spec check until a login-style result arrives, then passes them to the
 * presenter's checkSpec along with the activity's return flag and group price. A false result
 * drops the request, and any message the listener receives is shown as a toast.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.LoginResultListener;

final class CheckSpecCallback implements LoginResultListener {
    final SaleArtPriceActivity activity;
    final int index;
    final Product product;
    final double quantity;
    final int unitIndex;

    CheckSpecCallback(SaleArtPriceActivity saleArtPriceActivity, Product product, int index, double quantity, int unitIndex) {
        this.activity = saleArtPriceActivity;
        this.product = product;
        this.index = index;
        this.quantity = quantity;
        this.unitIndex = unitIndex;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.activity.mActivity, message);
    }

    @Override
    public final void onResult(boolean success) {
        // isReturn and groupPrice are read when the result arrives, not when the callback is
        // built, so changes made in between are used.
        if (success) {
            this.activity.mPresenter.checkSpec(this.activity.isReturn, this.product, this.index, this.quantity, this.activity.groupPrice, this.unitIndex);
        }
    }
}
