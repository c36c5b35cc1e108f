/*
 * Dialog button handler: fetches the fiscal print settings for the stored fiscal type, sets
 * fontSize to 0, opens the receipt upload dialog for the order, then closes the clicked dialog. It
 * differs from FiscalWithPrintListener only in that value, where it is 1.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

import com.brivofen.pos.dao.order.Order;
import com.priratix.meal.fiscal.ReceiptPrinter;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;

final class FiscalWithoutPrintListener implements DialogInterface.OnClickListener {
    final ScanSaleActivity activity;
    final int fiscalType;
    final Order order;

    FiscalWithoutPrintListener(ScanSaleActivity activity, int fiscalType, Order order) {
        this.activity = activity;
        this.fiscalType = fiscalType;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PrintSettings fiscalOption =
                ConfigManager.getInstance().getFiscalOption(this.fiscalType);
        fiscalOption.fontSize = 0;
        new ReceiptPrinter()
                .showUploadDialogForOrder(this.activity.mActivity, fiscalOption, this.order);
        dialogInterface.dismiss();
    }
}
