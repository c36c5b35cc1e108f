/*
 * Holds a product with its price, person price and quantity until a login result arrives. A
 * successful result makes the presenter run checkSpec with these values and the activity's current
 * return mode and group price. Messages are shown as toasts.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.LoginResultListener;

final class ProductSpecCallback implements LoginResultListener {
    final WholesaleActivity activity;
    final Product product;
    final double price;
    final double personPrice;
    final int quantity;

    /**
     * The values are captured now, but the return mode and group price are read only when onResult
     * runs.
     */
    ProductSpecCallback(WholesaleActivity activity, Product product, double price, double personPrice, int quantity) {
        this.activity = activity;
        this.product = product;
        this.price = price;
        this.personPrice = personPrice;
        this.quantity = quantity;
    }

    @Override
    public void onResult(boolean success) {
        // A failed result does nothing, so no spec check runs.
        if (success) {
            this.activity.mPresenter.checkSpec(this.activity.isReturnMode, this.product, this.price, this.personPrice, this.activity.groupPrice, this.quantity);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.activity.mActivity, message);
    }
}
