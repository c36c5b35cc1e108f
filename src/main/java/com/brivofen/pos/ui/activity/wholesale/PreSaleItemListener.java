/*
 * Passes a selected pre-sale item to the presenter's initAttributes.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.fragment.PreSaleItemCallback;

final class PreSaleItemListener implements PreSaleItemCallback {
    final WholesaleActivity activity;

    PreSaleItemListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(PreSaleItem item) {
        this.activity.mPresenter.initAttributes(item);
    }
}
