/*
 * Passes a selected pre-sale item to the activity presenter's checkPreSaleRecord, together with
 * the activity's conf and a true flag.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnPreSaleItemListener;

final class PreSaleItemSelectListener implements OnPreSaleItemListener {
    final SaleArtNumActivity activity;

    PreSaleItemSelectListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreSaleItemSelected(PreSaleItem item) {
        activity.mPresenter.checkPreSaleRecord(item, this.activity.conf, true);
    }
}
