/*
 * RxJava Func1 step that ignores its input and returns the paid order from OrderDBHelper's
 * singleton; the query runs on whichever thread invokes call.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.OrderDBHelper;

final class PaidOrderLoader implements rx.functions.Func1 {
    final SaleArtNumActivity activity;

    PaidOrderLoader(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object value) {
        return OrderDBHelper.getInstance().getPaidOrder();
    }
}
