/*
 * Opens AddProductActivity for a result from the price activity with request code 3; the result is
 * told apart on return only by that code.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;
import com.brivofen.pos.ui.adapter.OnActionListener;

final
class SaleArtPriceAddProductHandler implements OnActionListener {

    private final SaleArtPriceActivity activity;
    SaleArtPriceAddProductHandler(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public void onAction() {
        UIHelper.jumpActivityForResult(this.activity.mActivity, AddProductActivity.class, 3);
    }
}
