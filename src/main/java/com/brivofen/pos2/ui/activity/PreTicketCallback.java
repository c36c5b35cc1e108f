/*
 * Runs after the balance dialog settles an order in NipDataCallback: on the order print event it
 * prints the stored FISCAL_PL receipt through printPlFiscal, ignoring the order argument.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.order.Order;
import com.priratix.meal.callback.OrderPrintCallback;
import com.priratix.meal.fiscal2.FiscalReceipt;

final class PreTicketCallback implements OrderPrintCallback {

    final NipDataCallback owner;
    final FiscalReceipt printJob;

    PreTicketCallback(NipDataCallback nipDataCallback, FiscalReceipt fiscalReceipt) {
        this.owner = nipDataCallback;
        this.printJob = fiscalReceipt;
    }

    @Override
    public final void onOrderPrint(Order order) {
        ScanSaleActivity.printPlFiscal(owner.activity, printJob);
    }
}
