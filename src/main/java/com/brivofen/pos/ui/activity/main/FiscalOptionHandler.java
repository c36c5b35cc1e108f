/*
 * Sends a chosen order to the fiscal output that matches the request code. The FISCAL_HU code goes
 * to the presenter, FISCAL_SLV opens A4 printing, and the RO, BG and GR codes set up the fiscal
 * device once before showing the receipt upload dialog. Any other code shows the upload dialog
 * with the print settings that ConfigManager returns for that code.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.OrderSelectListener2;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.fiscal.ReceiptPrinter;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;
import com.evbelor.FiscalPrinterManager;
import com.evbelor.Links;
import com.evbelor.PrefsStore;
import com.evbelor.ZfpController;

final class FiscalOptionHandler implements OrderSelectListener2 {

    final HotelSaleBalanceCallback parentCallback;

    FiscalOptionHandler(HotelSaleBalanceCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onOrderSelected(int fiscalRequestCode, Order order) {
        PrintSettings printSettings;
        // isPre is cleared before any branch, so every path below treats the order as final rather
        // than as a pre-order.
        order.isPre = false;
        if (fiscalRequestCode == FiscalType.FISCAL_HU.getCode()) {
            this.parentCallback.activity.mPresenter.printFiscal_HU(this.parentCallback.activity.mActivity, order);
        } else if (fiscalRequestCode == FiscalType.FISCAL_PL.getCode()) {
            HotelSaleActivity hotelSaleActivity = this.parentCallback.activity;
            boolean billAfterPay = order.billAfterPay;
        } else if (fiscalRequestCode == FiscalType.FISCAL_SLV.getCode()) {
            this.parentCallback.activity.openPrintA4(order);
        } else if (fiscalRequestCode == FiscalType.FISCAL_RO.getCode()
                || fiscalRequestCode == FiscalType.FISCAL_BG.getCode()
                || fiscalRequestCode == FiscalType.FISCAL_GR.getCode()) {
            // Links.serverChecked is static, so setup runs once while the flag stays true; it is
            // set only after every step, so a step that throws leaves it false and setup runs
            // again on the next call.
            if (!Links.serverChecked) {
                PrefsStore prefsStore = new PrefsStore(this.parentCallback.activity.mActivity, "ZFP_SETTINGS");
                // The country code comes from the "ZFP_SETTINGS" preferences and defaults to "RO"
                // when none is stored.
                String countryCode = prefsStore.getString("ZFTLAB_COUNTRY", "RO");
                FiscalPrinterManager instance = FiscalPrinterManager.getInstance();
                instance.configure(this.parentCallback.activity.mActivity, countryCode);
                this.parentCallback.activity.startBackgroundTask();
                ZfpController instance2 = ZfpController.getInstance();
                instance2.configureDevice(this.parentCallback.activity.mActivity, null);

                Links.serverChecked = true;
            }
            // These three codes share the upload dialog with the default branch; they differ only
            // in the device setup before it.
            printSettings = ConfigManager.getInstance().getFiscalOption(fiscalRequestCode);
            new ReceiptPrinter().showUploadDialogForOrder(this.parentCallback.activity.mActivity, printSettings, order);
        } else {
            // 打印小票
            printSettings = ConfigManager.getInstance().getFiscalOption(fiscalRequestCode);
            new ReceiptPrinter().showUploadDialogForOrder(this.parentCallback.activity.mActivity, printSettings, order);
        }
    }
}
