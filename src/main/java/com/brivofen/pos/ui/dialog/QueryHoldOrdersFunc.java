/*
 * Rx map step for HoldOrderSysDialogFragment that ignores its input and returns DBHelper's held
 * orders for the logged-in user's ID.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.KFTApplication;

import rx.functions.Func1;

final class QueryHoldOrdersFunc implements Func1 {
    final HoldOrderSysDialogFragment fragment;

    QueryHoldOrdersFunc(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object input) {
        // The user ID is read on every call, so a user change between runs is picked up.
        return DBHelper.getInstance().getHoldOrders(KFTApplication.getInstance().getLoginUserID());
    }
}
