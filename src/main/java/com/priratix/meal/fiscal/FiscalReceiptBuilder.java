/*
 * Prints a fiscal receipt for the parent's order and reports the outcome; it is passed to
 * ReceiptPrinter.showUploadDialog as the provider. It copies the print titles and ZFP_SETTINGS
 * values into a PrintSettings. It then loads the order lines, from the pre-sale list or from the
 * stored ticket items, and converts them with FiscalReceiptBuilder2. Finally it hands everything,
 * with the customer and VAT number, to the receipt printer, and returns that printer's ErrData
 * unchanged.
 */
package com.priratix.meal.fiscal;

import com.brivofen.core.api.ErrData;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.priratix.fiscal.FiscalEntry;
import com.priratix.meal.callback.ErrDataProvider;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;
import com.evbelor.PrefsStore;
import com.evbelor.ReceiptItem2;

import java.util.List;

/**
 * Builds and prints a Evbelor fiscal receipt for the order and returns the outcome as ErrData.
 */
final class FiscalReceiptBuilder implements ErrDataProvider {
    final CustomerVatCallback parent;
    final FiscalEntry customer;
    final String vatNumber;

    FiscalReceiptBuilder(CustomerVatCallback parent, FiscalEntry customer, String vatNumber) {
        this.parent = parent;
        this.customer = customer;
        this.vatNumber = vatNumber;
    }

    @Override
    public final ErrData fetchError() {
        // Default result, an empty ErrData, returned when there are no lines to print.
        ErrData err = new ErrData();
        PrintSettings settings = new PrintSettings();
        settings.printTitle1 = ConfigManager.getInstance().getPrintTitle1();
        settings.printTitle2 = ConfigManager.getInstance().getPrintTitle2();
        try {
            PrefsStore pref = new PrefsStore(parent.activity, "ZFP_SETTINGS");

            String usrPwd = pref.getString("ZFTLAB_OPER_PASS", "0");
            // The VAT-rate summary is off by default, while item VAT details (next line) are on by
            // default.
            boolean vatTypeEnabled = pref.getBoolean("ZFTLAB_SUPPORT_VAT_RATES", false);

            boolean hasItemVATRate = pref.getBoolean("ZFTLAB_HAS_VAT", true);
            String vatReportChar = pref.getString("ZFTLAB_VAT_TYPE_0", "D");
            settings.amountMultiplier = 1;
            settings.printSummary = vatTypeEnabled;
            settings.showItemDetails = hasItemVATRate;
            // The general settings fields carry fiscal values: orderNo holds the operator password
            // and orderPrefix holds the VAT report letter, which defaults to "D".
            settings.orderNo = usrPwd;
            settings.orderPrefix = vatReportChar;
            settings.order = parent.order;

            // Pre-sale orders take their lines from the shared pre-sale list instead of looking
            // them up by order number.
            if (parent.order.isPre) {
                DBHelper db = DBHelper.getInstance();
                List<PreSaleItem> items = db.getPreSaleList();
                // With an empty list nothing is printed, and the empty ErrData from above is
                // returned.
                if (items.size() > 0) {
                    FiscalReceiptBuilder2 fd = FiscalReceiptBuilder2.getInstance();
                    List<ReceiptItem2> fReceiptItems = fd.buildPreSaleItems(settings, items);
                    settings.copyCount = parent.copyCount;
                    EvbelorReceiptPrinter printer = new EvbelorReceiptPrinter();
                    return printer.printReceipt(settings, fReceiptItems, parent.order, customer, vatNumber);
                }
            } else {
                // Regular orders load the lines stored for this order's ticket, keyed by orderNo.
                List<OrderItem> items = OrderDBHelper.getInstance().getOrderItemForTicket(parent.order.orderNo);
                if (items.size() > 0) {
                    FiscalReceiptBuilder2 fd = FiscalReceiptBuilder2.getInstance();
                    List<ReceiptItem2> fReceiptItems = fd.buildOrderItems(settings, items);

                    settings.copyCount = parent.copyCount;
                    EvbelorReceiptPrinter printer = new EvbelorReceiptPrinter();
                    return printer.printReceipt(settings, fReceiptItems, parent.order, customer, vatNumber);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A NullPointerException is reported as "fiscal device not found"; any other exception
            // returns its own message.
            if (ex instanceof NullPointerException) {
                return new ErrData(parent.activity.getString(R.string.not_found_fiscal));
            }
            err = new ErrData(ex.getMessage());
        }
        return err;
    }
}
