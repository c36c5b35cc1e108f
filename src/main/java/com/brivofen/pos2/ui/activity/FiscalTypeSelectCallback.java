/*
 * Routes an order selected for fiscal printing by its fiscal type code. FISCAL_HU goes to the
 * presenter, FISCAL_PL to the NIP dialog, FISCAL_SLV to A4 printing and FISCAL_SK to a
 * receipt-copy prompt. Any other code goes to FiscalDispatcher, whose bytes return through
 * FiscalPrintDataCallback.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.OrderSelectListener2;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.fiscal.FiscalDispatcher;

final class FiscalTypeSelectCallback implements OrderSelectListener2 {
    final ScanSaleActivity activity;

    FiscalTypeSelectCallback(ScanSaleActivity scanSaleActivity) {
        this.activity = scanSaleActivity;
    }

    @Override
    public final void onOrderSelected(int fiscalType, Order order) {
        // isPre is cleared on the passed order before routing, so every branch receives it with
        // isPre false.
        order.isPre = false;
        if (fiscalType == FiscalType.FISCAL_HU.getCode()) {
            activity.mPresenter.printFiscal_HU(activity.mActivity, order);
        } else if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
            ScanSaleActivity.showNipDialog(activity, order, false);
        } else if (fiscalType == FiscalType.FISCAL_SLV.getCode()) {
            ScanSaleActivity.printA4(activity, order);
        } else if (fiscalType == FiscalType.FISCAL_SK.getCode()) {
            ScanSaleActivity.askPrintReceiptCopy(activity, order);
        } else {
            new FiscalDispatcher().dispatchFiscal(activity.mActivity, activity.mRxManager, order,
                    fiscalType, new FiscalPrintDataCallback(this));
        }
    }
}
