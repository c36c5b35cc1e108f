/*
 * Confirm handler for the multiple-unpaid-orders prompt. It makes the chosen desk current and asks
 * the presenter to merge its orders, the same steps DeskSelectListener takes directly for a single
 * order.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

import com.brivofen.pos.dao.desk.Desk;

final class MergeOrderConfirmListener implements DialogInterface.OnClickListener {
    final DeskSelectListener parent;
    final Desk desk;

    MergeOrderConfirmListener(DeskSelectListener parent, Desk desk) {
        this.parent = parent;
        this.desk = desk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.setDesk(desk);
        parent.activity.mPresenter.mergeOrder(desk);
    }
}
