/*
 * Forwards a pre-sale item chosen in a fragment to the presenter's initAttributes, keeping no
 * state beyond the activity reference.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.fragment.PreSaleItemCallback;

final class InitAttributesListener implements PreSaleItemCallback {
    final SaleArtPriceActivity activity;

    InitAttributesListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onItemSelected(PreSaleItem preSaleItem) {
        this.activity.mPresenter.initAttributes(preSaleItem);
    }
}
