/*
 * Forwards a pre-sale item picked from a list to the activity's presenter, which checks that
 * pre-sale record with the activity's conf and the flag true.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos2.ui.dialog.ItemPickListener;

final class PreSaleSelectCallback implements ItemPickListener {
    final HotelSaleActivity activity;

    PreSaleSelectCallback(HotelSaleActivity hotelSaleActivity) {
        this.activity = hotelSaleActivity;
    }

    @Override
    public final void onPick(PreSaleItem item) {
        this.activity.mPresenter.checkPreSaleRecord(item, this.activity.conf, true);
    }
}
