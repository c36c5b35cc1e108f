/*
 * Finishes settlement for the saved order when chosen on the print-sales-flow-number prompt,
 * passing the callback's printTicket flag and, as the last argument, whether the order was paid by
 * VIP card. SettlementCallback passes the same last argument when no prompt is shown.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.PayTypeEnum;

final class PrintFlowConfirmListener implements DialogInterface.OnClickListener {
    final SettlementCallback parentCallback;
    final OrderResult result;

    PrintFlowConfirmListener(SettlementCallback settlementCallback, OrderResult orderResult) {
        this.parentCallback = settlementCallback;
        this.result = orderResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parentCallback.fragment.onOrderSettled(this.result.order, this.parentCallback.printTicket, this.result.order.payType == PayTypeEnum.VipCard.ordinal());
    }
}
