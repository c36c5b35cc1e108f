/*
 * Handles a NIP saved in the NipDialog. It copies the NIP data and number onto the dialog's
 * FiscalReceipt and attaches the customer to the order when the data names one. It then either
 * tags the order with the PL fiscal type or prints the receipt through the presenter, and it
 * closes the dialog only for receipt type 0.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.NipDialog;
import com.brivofen.pos.ui.dialog.PlNipListener;
import com.brivofen.pos2.ui.presenter.ScanSalePresenter;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.pl.PLNipData;
import com.priratix.meal.fiscal2.FiscalReceipt;

final class PlNipCallback implements PlNipListener {
    final FiscalDispatcher owner;
    final Order order;
    final boolean plPending;
    final ScanSalePresenter presenter;
    final Activity activity;

    PlNipCallback(FiscalDispatcher owner, Order order, ScanSalePresenter presenter, Activity activity) {
        this.owner = owner;
        this.order = order;
        this.plPending = false;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public final void onNipSaved(NipDialog dialog, PLNipData data, String nip) {

        FiscalReceipt receipt = dialog.getReceiptSender();
        if (data != null) {
            receipt.nipData = data;
            receipt.taxId = nip;
            // A CustomerId of 0 leaves the order's VIP fields and the receipt's order untouched.
            if (data.CustomerId != 0) {
                order.vipId = "" + data.CustomerId;
                order.vipName = data.CustomerName;
                receipt.order = order;
            }
        }

        // Only when plPending is set and the order status is zero or below is the order just
        // tagged for PL fiscal printing; otherwise the receipt is printed now.
        if (plPending && order.status <= 0) {
            order.fiscalType = FiscalType.FISCAL_PL.getCode();
        } else {
            presenter.printFiscal_PL(activity, receipt);
        }
        // If data was null, this checks whatever nipData the receipt already held; any other
        // receipt type keeps the dialog open.
        if (receipt.nipData != null && receipt.nipData.receiptType == 0) {
            dialog.dismiss();
        }
    }
}
