/*
 * On dismissal, rewrites the option label as /unit name/currency and the quantity header with the
 * unit name in parentheses, both from the activity's saved conf, with the same text
 * SaleActivityCallbacks sets after storing a unit.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.R;
import com.brivofen.widget.DismissCallback;

/**
 * Sale配置信息回调
 */
final class SaleOptionTextUpdater implements DismissCallback {
    final SaleArtPriceActivity activity;

    SaleOptionTextUpdater(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.tvSaleOption.setText("/" + this.activity.conf.mSaleOrderGuiGeName + "/" + this.activity.conf.mSaleOrderCurrency);
        this.activity.mHeaderQuantity.setText(this.activity.getString(R.string.sale_head_quantity_fixed) + "(" + this.activity.conf.mSaleOrderGuiGeName + ")");
    }
}
