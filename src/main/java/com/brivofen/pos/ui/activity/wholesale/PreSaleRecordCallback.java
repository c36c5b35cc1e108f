/*
 * Passes a chosen pre-sale item to the presenter's checkPreSaleRecord, with the activity's conf
 * and true.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnPreSaleItemListener;

final class PreSaleRecordCallback implements OnPreSaleItemListener {
    final WholesaleActivity activity;

    PreSaleRecordCallback(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreSaleItemSelected(PreSaleItem presaleItem) {
        this.activity.mPresenter.checkPreSaleRecord(presaleItem, this.activity.conf, true);
    }
}
