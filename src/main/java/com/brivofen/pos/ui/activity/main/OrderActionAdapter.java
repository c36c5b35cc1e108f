package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.ui.dialog.Clearable;

final class OrderActionAdapter implements Clearable {

    final HotelSaleActivity activity;

    OrderActionAdapter(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        // Clearing through this adapter only refreshes the sale lists; no order data is touched.
        this.activity.refreshAll();
    }

}
