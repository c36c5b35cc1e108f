package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.OrderDBHelper;

final class PaidOrderFunc implements f.c.c_2 {
    final ScanSaleActivity activity;

    PaidOrderFunc(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public Object call(Object o) {
        // Returns the paid order from the order database for the subscriber to display.
        return OrderDBHelper.getInstance().getPaidOrder();
    }
}
