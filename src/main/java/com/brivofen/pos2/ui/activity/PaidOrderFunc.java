/*
 * Rx mapping step that ignores its input and returns the result of OrderDBHelper.getPaidOrder().
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.OrderDBHelper;
import rx.functions.Func1;

final class PaidOrderFunc implements Func1 {
    final ScanSaleActivity activity;

    PaidOrderFunc(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public Object call(Object o) {
        return OrderDBHelper.getInstance().getPaidOrder();
    }
}
