/*
 * Completes a NIP entry for a FISCAL_PL receipt. It copies the tax id and NIP data into the
 * dialog's receipt and attaches the NIP customer to the order. It then either settles an unpaid
 * order before printing or prints at once.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.NipDialog;
import com.brivofen.pos.ui.dialog.PlNipListener;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.pl.PLNipData;
import com.priratix.meal.fiscal2.FiscalReceipt;

final class NipDataCallback implements PlNipListener {
    final ScanSaleActivity activity;
    final FiscalReceipt receipt;
    final Order order;
    /**
     * Set from the afterPay argument; when true, an order with status 0 or below is settled with
     * fiscal type FISCAL_PL before printing.
     */
    final boolean fiscalPending;

    NipDataCallback(ScanSaleActivity activity, FiscalReceipt receipt, Order order, boolean afterPay) {
        this.activity = activity;
        this.receipt = receipt;
        this.order = order;
        this.fiscalPending = afterPay;
    }

    @Override
    public final void onNipSaved(NipDialog nipDialog, PLNipData nipData, String taxId) {
        FiscalReceipt sendable = nipDialog.getReceiptSender();
        sendable.taxId = taxId;
        if (nipData != null) {
            sendable.nipData = nipData;
            // A CustomerId of 0 leaves the order's vip fields and the receipt's order unchanged.
            if (nipData.CustomerId != 0) {
                order.vipId = "" + nipData.CustomerId;
                order.vipName = nipData.CustomerName;
                sendable.order = order;
            }
        }

        if (fiscalPending && order.status <= 0) {
            order.fiscalType = FiscalType.FISCAL_PL.getCode();
            // Printing is deferred: PreTicketCallback prints the receipt through printPlFiscal
            // once settle reports the order print.
            activity.balanceDialog.settle(order, false, null, new PreTicketCallback(this, sendable));
        } else {
            ScanSaleActivity.printPlFiscal(activity, sendable);
        }
        // The dialog stays open when the receipt has no NIP data or its receiptType is not 0; only
        // receiptType 0 dismisses it.
        if (sendable.nipData == null || sendable.nipData.receiptType != 0) {
            return;
        }
        nipDialog.dismiss();
    }
}
