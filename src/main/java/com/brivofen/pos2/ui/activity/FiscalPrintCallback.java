/*
 * Reacts to an order picked from a fiscal order list. Only the FISCAL_PL type opens the NIP
 * dialog, with the flag true, where FiscalTypeSelectCallback passes false; every other type is
 * ignored.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.OrderPickListener;
import com.priratix.fiscal.FiscalType;

final class FiscalPrintCallback implements OrderPickListener {
    final ScanSaleActivity activity;

    FiscalPrintCallback(ScanSaleActivity scanSaleActivity) {
        this.activity = scanSaleActivity;
    }

    @Override
    public final void onOrderPicked(int fiscalType, Order order) {
        if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
            ScanSaleActivity.showNipDialog(activity, order, true);
        }
    }
}
