/*
 * Rx mapping step that calls DBHelper.clearHoldOrders and passes the incoming order number through
 * unchanged to the next stage.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

final class HoldOrderClearFunc implements Func1 {
    final HoldOrderSysDialogFragment fragment;

    HoldOrderClearFunc(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object obj) {
        String orderNo = (String) obj;
        DBHelper.getInstance().clearHoldOrders();
        return orderNo;
    }
}
