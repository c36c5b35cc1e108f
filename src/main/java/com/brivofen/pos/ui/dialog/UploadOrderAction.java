/*
 * Starts an upload of the order as an Rx mapping step and returns that same order. It clears
 * pendingFlag and sets the receipt type from configuration before calling UploadHelper;
 * OrderUploadCallback may set pendingFlag again.
 */
package com.brivofen.pos.ui.dialog;

import rx.functions.Func1;
import com.brivofen.pos.dao.UploadHelper;
import com.brivofen.pos.dao.order.Order;

final class UploadOrderAction implements Func1 {
    final Order finalOrder;
    final BalanceDialogFragment fragment;

    UploadOrderAction(BalanceDialogFragment fragment, Order order) {
        this.fragment = fragment;
        this.finalOrder = order;
    }

    @Override
    public final Object call(Object from) {
        this.fragment.pendingFlag = false;
        this.finalOrder.receiptType = this.fragment.conf.mSaleOrderDefaultReceiptType;
        new UploadHelper().uploadOrder("BalanceDialogFragment", this.finalOrder, new OrderUploadCallback(this));
        return this.finalOrder;
    }
}
