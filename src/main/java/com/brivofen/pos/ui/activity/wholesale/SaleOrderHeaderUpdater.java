/*
 * On popup dismissal, rewrites the sale option label as /spec name/currency and the quantity
 * header with the spec name in brackets, both taken from conf; for example, Box and USD give
 * /Box/USD.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.R;
import com.brivofen.widget.DismissCallback;

final class SaleOrderHeaderUpdater implements DismissCallback {
    final SaleArtNumActivity activity;

    SaleOrderHeaderUpdater(SaleArtNumActivity saleArtNumActivity) {
        this.activity = saleArtNumActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.tvSaleOption.setText("/" + this.activity.conf.mSaleOrderGuiGeName + "/" + this.activity.conf.mSaleOrderCurrency);
        this.activity.mHeaderQuantity.setText(this.activity.getString(R.string.sale_head_quantity_fixed) + "(" + this.activity.conf.mSaleOrderGuiGeName + ")");
    }
}
