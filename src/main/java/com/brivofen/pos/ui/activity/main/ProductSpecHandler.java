/*
 * Stores a product, its position and a price until a permission check finishes, and shows check
 * messages as toasts. When the check passes, the presenter checks the spec using the activity's
 * isReturn and groupPrice as they are at that moment, not when the handler was built; a failed
 * check does nothing.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.LoginResultListener;

final class ProductSpecHandler implements LoginResultListener {

    final HotelSaleActivity activity;
    final Product product;
    final int position;
    final double price;

    ProductSpecHandler(HotelSaleActivity saleActivity, Product product, int position, double price) {
        this.activity = saleActivity;
        this.product = product;
        this.position = position;
        this.price = price;
    }

    @Override
    public void showMessage(String str) {
        ToastUtil.getInstance().showToast(this.activity.mActivity, str);
    }

    @Override
    public void onResult(boolean checkpassed) {
        if (checkpassed) {
            this.activity.mPresenter.checkSpec(this.activity.isReturn, this.product,
                    this.position, this.price, this.activity.groupPrice);
        }
    }
}
