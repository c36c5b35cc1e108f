/*
 * Rx mapping step that runs DBHelper.autoHoldOrder and then DBHelper.takeHoldOrder on the same
 * HoldOrder, in that order, and passes the model on unchanged.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.HoldOrder;

import rx.functions.Func1;

final class HoldOrderTakeFunc implements Func1 {
    final HoldOrderSysDialogFragment fragment;

    HoldOrderTakeFunc(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object obj) {
        HoldOrder model = (HoldOrder) obj;
        //自动留位单
        DBHelper.getInstance().autoHoldOrder(model);
        //接留位单
        DBHelper.getInstance().takeHoldOrder(model);
        return model;
    }
}
