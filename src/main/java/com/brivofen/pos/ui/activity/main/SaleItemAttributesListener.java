/*
 * Forwards each updated pre-sale item to the presenter's initAttributes; no activity fields are
 * read or written besides mPresenter.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.fragment.PreSaleItemListener;

final class SaleItemAttributesListener implements PreSaleItemListener {
    final SaleScanPriceActivity activity;

    SaleItemAttributesListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUpdated(PreSaleItem item) {
        activity.mPresenter.initAttributes(item);
    }
}
