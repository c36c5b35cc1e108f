/*
 * Listener for a pre-sale item pick that passes the selected PreSaleItem straight to the
 * presenter's saveSaleToDB, with no checks here.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnPreSaleItemListener;

final class SaveSaleCallback implements OnPreSaleItemListener {
    final SaleScanPriceActivity activity;

    SaveSaleCallback(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreSaleItemSelected(PreSaleItem bean) {
        activity.mPresenter.saveSaleToDB(bean);
    }
}
