/*
 * Handles the payment dialog's fiscal print request for an order, chosen by fiscal type code. The
 * FISCAL_HU type prints through the presenter, and FISCAL_PL only shows a toast. All other types
 * go through a ReceiptPrinter, and the RO, BG and GR types get extra device setup first.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.OrderSelectListener2;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.fiscal.ReceiptPrinter;
import com.priratix.meal.print.PrintSettings;
import com.evbelor.FiscalPrinterManager;
import com.evbelor.Links;
import com.evbelor.PrefsStore;
import com.evbelor.ZfpController;

final class FiscalPrintListener implements OrderSelectListener2 {
    final BalanceRequestCallback parent;

    FiscalPrintListener(BalanceRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onOrderSelected(int fiscalType, Order order) {

        // The order is marked as not a pre-order before any branch prints it.
        order.isPre = false;

        if (fiscalType == FiscalType.FISCAL_HU.getCode()) {

            this.parent.owner.activity.mPresenter.printFiscal_HU(this.parent.owner.activity.mActivity, order);

        } else if (fiscalType == FiscalType.FISCAL_PL.getCode()) {

            // The toast asks the user to switch to the new retail mode, and nothing is printed.
            ToastUtil.getInstance().showToast(this.parent.owner.activity.mActivity, "请使用新零售模式");

        } else {

            ReceiptPrinter printer = new ReceiptPrinter();

            // Evbelor devices are set up once per process before the first receipt
            if ((fiscalType == FiscalType.FISCAL_RO.getCode() || fiscalType == FiscalType.FISCAL_BG.getCode() || fiscalType == FiscalType.FISCAL_GR.getCode()) && !Links.serverChecked) {
                String country = (new PrefsStore(this.parent.owner.activity.mActivity, "ZFP_SETTINGS")).getString("ZFTLAB_COUNTRY", "RO");

                FiscalPrinterManager.getInstance().configure(this.parent.owner.activity.mActivity, country);

                printer.startUpload(this.parent.owner.activity.mActivity);

                ZfpController.getInstance().configureDevice(this.parent.owner.activity.mActivity, null);

                // The flag is set only after every setup step returns, so a throw leaves it false
                // and the next print repeats the setup.
                Links.serverChecked = true;

            }

            // Print settings are looked up for the given fiscal type on every call.
            PrintSettings settings = ConfigManager.getInstance().getFiscalOption(fiscalType);

            printer.showUploadDialogForOrder(this.parent.owner.activity.mActivity, settings, order);

        }

    }

}
