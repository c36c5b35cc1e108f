/*
 * Rx map step that gives a HoldOrder to DBHelper, which auto-holds it and then takes it, and emits
 * the same order downstream.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.HoldOrder;

import rx.functions.Func1;

final class AutoHoldAndTakeFunc implements Func1 {
    final HoldOrderSysDialogFragment0 fragment;

    AutoHoldAndTakeFunc(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object input) {
        HoldOrder order;
        // The input must be a HoldOrder; any other type throws ClassCastException here, before
        // either database call runs.
        DBHelper.getInstance().autoHoldOrder(order = (HoldOrder) input);
        DBHelper.getInstance().takeHoldOrder(order);
        return order;
    }
}
