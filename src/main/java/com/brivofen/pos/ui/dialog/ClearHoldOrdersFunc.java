/*
 * Rx map step that calls DBHelper.clearHoldOrders and passes its String input through unchanged,
 * so the stream keeps going after the delete.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

final class ClearHoldOrdersFunc implements Func1 {
    final HoldOrderSysDialogFragment0 fragment;

    ClearHoldOrdersFunc(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object input) {
        // The input must be a String or null; it is only passed on and plays no part in the
        // delete.
        String value = (String) input;
        DBHelper.getInstance().clearHoldOrders();
        return value;
    }
}
