/*
 * Passes a pre-sale item picked in a dialog to the presenter's checkPreSaleRecord, with the
 * activity's conf read at selection time and a fixed true flag.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnPreSaleItemListener;

final class PreSaleRecordCheckListener implements OnPreSaleItemListener {
    final SaleArtPriceActivity activity;

    PreSaleRecordCheckListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onPreSaleItemSelected(PreSaleItem preSaleItem) {
        this.activity.mPresenter.checkPreSaleRecord(preSaleItem, this.activity.conf, true);
    }
}
