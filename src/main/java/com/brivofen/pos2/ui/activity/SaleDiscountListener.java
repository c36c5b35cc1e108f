/*
 * Discount dialog callback. Cancelling redraws the sale grid and sale box. Confirming passes the
 * discount, the variance and the order-wide flag to ScanSaleActivity.applyDiscount.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.ui.fragment.SaleDiscountCallback;

final class SaleDiscountListener implements SaleDiscountCallback {

    final ScanSaleActivity activity;

    SaleDiscountListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.refreshSaleGrid();
        activity.refreshSaleBox();
    }

    @Override
    public final void onConfirm(double discount, double variance, boolean includeOrderWide) {
        ScanSaleActivity.applyDiscount(activity, discount, variance, includeOrderWide);
    }
}
