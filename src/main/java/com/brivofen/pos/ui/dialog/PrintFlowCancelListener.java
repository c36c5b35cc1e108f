/*
 * Finishes settlement for the saved order when chosen on the print-sales-flow-number prompt,
 * passing the callback's printTicket flag and true as the last argument regardless of pay type.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

import com.brivofen.api.bean.OrderResult;

final class PrintFlowCancelListener implements DialogInterface.OnClickListener {
    final SettlementCallback parentCallback;
    final OrderResult result;

    PrintFlowCancelListener(SettlementCallback settlementCallback, OrderResult orderResult) {
        this.parentCallback = settlementCallback;
        this.result = orderResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parentCallback.fragment.onOrderSettled(this.result.order, this.parentCallback.printTicket, true);
    }
}
