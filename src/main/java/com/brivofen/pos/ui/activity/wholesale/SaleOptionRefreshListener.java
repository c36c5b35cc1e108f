/*
 * When the sale option popup closes, rewrites the option label and the quantity column header from
 * the saved configuration.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.R;
import com.brivofen.widget.DismissCallback;

final class SaleOptionRefreshListener implements DismissCallback {
    SaleOptionRefreshListener(WholesaleActivity a) {
        activity = a;
    }
    @Override
    public final void onDismiss() {
        // The label reads "/unit/currency", so unit Box and currency EUR give "/Box/EUR".
        activity.tvSaleOption.setText("/" + activity.conf.mSaleOrderGuiGeName + "/" + activity.conf.mSaleOrderCurrency);
        String sText = activity.getString(R.string.sale_head_quantity_fixed) + "(" + activity.conf.mSaleOrderGuiGeName + ")";
        activity.mHeaderQuantity.setText(sText);
    }
    final WholesaleActivity activity;
}
