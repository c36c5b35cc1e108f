/*
 * Rx mapping step for one order number: when a linked desk is found, resets its term and total to
 * 0 and 0.0. It then removes that hold order and passes the order number on.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;

import rx.functions.Func1;

final class HoldOrderDeskReleaseFunc implements Func1 {
    final HoldOrderSysDialogFragment fragment;

    HoldOrderDeskReleaseFunc(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object obj) {
        String orderNo = (String) obj;
        //清空关联桌台
        Desk desk = DeskDBHelper.getInstance().getDesk(orderNo);
        if (desk != null) {
            DeskDBHelper.getInstance().updateDeskTermAndTotal(desk.id, 0, 0.0);
        }

        DBHelper.getInstance().removeHoldOrder(orderNo);
        return orderNo;
    }
}
