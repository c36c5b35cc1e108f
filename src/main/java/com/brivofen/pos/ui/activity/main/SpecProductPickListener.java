/*
 * Handles ProductSelectListener picks, where ProductPickListener handles ProductSelectListener2.
 * The chosen product ends up in the sale with the configured spec type and custom-price mode
 * reset.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener;

final class SpecProductPickListener implements ProductSelectListener {
    final SaleScanPriceActivity activity;

    SpecProductPickListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductSelected(Product selected) {
        // Same steps as ProductPickListener: set the spec type, then resetCustomPriceMode, then add.
        selected.curSpecType = activity.conf.mSaleOrderGuiGeType;
        SaleScanPriceActivity.resetCustomPriceMode(activity);
        activity.addProductToSale(selected);
    }
}
