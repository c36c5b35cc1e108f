/*
 * Rx map step that deletes one held order by its number and emits that number. When a desk is
 * linked to the order, DeskDBHelper first resets that desk's term and total to zero.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;

import rx.functions.Func1;

final class RemoveHoldOrderFunc implements Func1 {
    final HoldOrderSysDialogFragment0 fragment;

    RemoveHoldOrderFunc(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object input) {
        String orderNo = (String) input;
        Desk desk;
        // An order with no linked desk skips the reset and is only removed.
        if ((desk = DeskDBHelper.getInstance().getDesk(orderNo)) != null) {
            DeskDBHelper.getInstance().updateDeskTermAndTotal(desk.id, 0, 0.0D);
        }

        // The desk is reset before the order is removed, and the same order number is then passed
        // downstream.
        DBHelper.getInstance().removeHoldOrder(orderNo);
        return orderNo;
    }
}
