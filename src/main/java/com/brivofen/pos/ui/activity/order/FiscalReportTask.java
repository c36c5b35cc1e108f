/*
 * Supplies the result of a fiscal print job as ErrData. fetchError fills a PrintSettings from the
 * ConfigManager titles and the "ZFP_SETTINGS" store, then turns the listener's order details into
 * receipt items. It passes those items to EvbelorReceiptPrinter along with the payment amounts,
 * the fiscal entry and the operator. Settings are read fresh on each call.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.priratix.fiscal.FiscalEntry;
import com.priratix.meal.callback.ErrDataProvider;
import com.priratix.meal.fiscal.FiscalReceiptBuilder2;
import com.priratix.meal.fiscal.EvbelorReceiptPrinter;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;

import java.util.List;

/**
 * Builds a fiscal receipt from the listener's order, prints it on the Evbelor printer and returns
 * the outcome as ErrData.
 */
final class FiscalReportTask implements ErrDataProvider
{
    /**
     * Source of the context, the order details, the paid amounts and the copy index used for
     * printing.
     */
    final VatDialogListener listener;
    final FiscalEntry fiscalPrinter;
    final String operator;
    
    FiscalReportTask(final VatDialogListener listener, final FiscalEntry fiscalPrinter, final String operator) {
        this.listener = listener;
        this.fiscalPrinter = fiscalPrinter;
        this.operator = operator;
    }
    
    @Override
    public ErrData fetchError() {
        final PrintSettings printSettings = new PrintSettings();
        printSettings.printTitle1 = ConfigManager.getInstance().getPrintTitle1();
        printSettings.printTitle2 = ConfigManager.getInstance().getPrintTitle2();
        try {
            final com.evbelor.PrefsStore prefsStore = new com.evbelor.PrefsStore(this.listener.context, "ZFP_SETTINGS");
            // The operator password, defaulting to "0", is carried into the print settings through
            // printSettings.orderNo below.
            final String operatorPassword = prefsStore.getString("ZFTLAB_OPER_PASS", "0");
            printSettings.printSummary = prefsStore.getBoolean("ZFTLAB_SUPPORT_VAT_RATES", false);
            printSettings.showItemDetails = prefsStore.getBoolean("ZFTLAB_HAS_VAT", true);
            printSettings.orderPrefix = prefsStore.getString("ZFTLAB_VAT_TYPE_0", "D");
            // The multiplier is fixed at 1.0 on this print path.
            printSettings.amountMultiplier = 1.0;
            printSettings.orderNo = operatorPassword;
            // The returned instance is not kept; buildSaleOrderDetails is called statically on the
            // next line.
            FiscalReceiptBuilder2.getInstance();
            final List<com.evbelor.ReceiptItem2> buildSaleOrderDetails = FiscalReceiptBuilder2.buildSaleOrderDetails(printSettings, this.listener.order.details);
            // If no receipt items are built, a no_data error is returned and nothing is printed.
            if (!ListUtils.isEmpty(buildSaleOrderDetails)) {
                printSettings.copyCount = this.listener.index;
                // A fresh Order carries only the cash and card amounts from the listener's order;
                // its other fields keep their defaults.
                final Order order = new Order();
                order.finPay = this.listener.order.paidCash;
                order.cardPay = this.listener.order.paidCard;
                return new EvbelorReceiptPrinter().printReceipt(printSettings, buildSaleOrderDetails, order, this.fiscalPrinter, this.operator);
            }
            return new ErrData(this.listener.context.getString(R.string.no_data));
        }
        catch (Exception ex) {
            // Any exception is logged and turned into an empty ErrData, so the caller gets a
            // result object instead of a throw.
            ex.printStackTrace();
            return new ErrData();
        }
    }
}
