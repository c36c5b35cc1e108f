/*
 * Routes an order chosen in the fiscal dialog to the print path for its fiscal type. FISCAL_HU
 * prints through the presenter. FISCAL_PL shows a fixed toast and stops. Every other type opens
 * the receipt printer's upload dialog. FISCAL_RO, FISCAL_BG and FISCAL_GR first configure the
 * printer library once, guarded by Links.serverChecked.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.OrderSelectListener2;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.fiscal.ReceiptPrinter;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;

final class FiscalPrintCallback implements OrderSelectListener2 {
    FiscalPrintCallback(PaymentSubscriber ps) {
        parent = ps;
    }
    final PaymentSubscriber parent;
    @Override
    public final void onOrderSelected(int fiscalType, Order order) {
        // The order is marked non-pre before any branch, so each print path receives it that way.
        order.isPre = false;

        if (fiscalType == FiscalType.FISCAL_HU.getCode()) {
            parent.outer.activity.mPresenter.printFiscal_HU(parent.outer.activity.mActivity, order);
            return;
        }
        if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
            ToastUtil.getInstance().showToast(parent.outer.activity.mActivity, "请使用新零售模式");
            return;
        }

        ReceiptPrinter receiptPrinter = new ReceiptPrinter();
        if (fiscalType == FiscalType.FISCAL_RO.getCode() || fiscalType == FiscalType.FISCAL_BG.getCode()
                || fiscalType == FiscalType.FISCAL_GR.getCode()) {
            // one-time setup of the fiscal printer library
            if (!com.evbelor.Links.serverChecked) {
                // The country comes from the ZFP_SETTINGS store and defaults to "RO". The flag is
                // set only after every setup call returns, so a throw leaves setup to run again
                // next time.
                com.evbelor.PrefsStore prefs = new com.evbelor.PrefsStore(parent.outer.activity.mActivity, "ZFP_SETTINGS");
                String country = prefs.getString("ZFTLAB_COUNTRY", "RO");
                com.evbelor.FiscalPrinterManager.getInstance().configure(parent.outer.activity.mActivity, country);
                receiptPrinter.startUpload(parent.outer.activity.mActivity);
                com.evbelor.ZfpController.getInstance().configureDevice(parent.outer.activity.mActivity, null);
                com.evbelor.Links.serverChecked = true;
            }
        }
        // Print options are looked up per fiscal type and sent with the order to the upload
        // dialog.
        PrintSettings fiscalOption = ConfigManager.getInstance().getFiscalOption(fiscalType);
        receiptPrinter.showUploadDialogForOrder(parent.outer.activity.mActivity, fiscalOption, order);
    }
}
