/*
 * A picked product is stamped with the configured spec type, custom-price mode is reset, and only
 * then is the product added to the sale.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener2;

/**
 * 商品选择回调
 */
final class ProductPickListener implements ProductSelectListener2 {
    final SaleScanPriceActivity activity;

    ProductPickListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductSelected(Product product) {
        // Set before the add so addProductToSale sees the configured spec type.
        product.curSpecType = activity.conf.mSaleOrderGuiGeType;
        SaleScanPriceActivity.resetCustomPriceMode(activity);
        activity.addProductToSale(product);
    }
}
