/*
 * Rx mapping step that ignores its input and returns whatever OrderDBHelper's getPaidOrder yields.
 * The database read happens on whichever scheduler the chain runs this step on.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.OrderDBHelper;

import rx.functions.Func1;

final class GetPaidOrderFunc implements Func1 {
    final WholesaleActivity activity;

    GetPaidOrderFunc(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object table) {
        return OrderDBHelper.getInstance().getPaidOrder();
    }
}
