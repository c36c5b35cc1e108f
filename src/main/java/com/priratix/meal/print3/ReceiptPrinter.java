/*
 * Prints receipts to the printers listed under "CashPrinters". One path renders PrintLines, built
 * with CashReceiptBuilder when none are given, using the receipt charset and paper settings. The
 * other sends a ready byte sequence as it is and then flushes the job.
 */
package com.priratix.meal.print3;

import android.content.Context;

import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.printer.PrintJobManager;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print2.PrintLine;
import com.priratix.meal.print2.ReceiptBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class ReceiptPrinter {

    /**
     * Public so other code can read any printer list key. A blank value gives an empty list.
     */
    public static List<String> printerNames(String key) {

        SharePreferenceUtils sharePreferenceUtils = PreferenceManager.getInstance().getAppGlobalPrefs();
        String printers = sharePreferenceUtils.getString(key, "");

        List<String> printerNames = new ArrayList<>();
        if (!StringUtils.isEmpty(printers)) {
            printerNames = Json2Bean.getList(printers, String.class);
        }

        return printerNames;
    }

    public final void print(Context context, int copy, Order order, List<PrintLine> lines) {

        List<String> cashPrinterNames = printerNames("CashPrinters");

        SharePreferenceUtils saleGlobalPrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();

        // A null or empty line list triggers building the receipt from the order with
        // CashReceiptBuilder.
        if (ListUtils.isEmpty(lines)) {

            ReceiptBuilder receiptBuilder = null;

            //票格式：0 为默认格式
            int ticketFormat = saleGlobalPrefs.getInt("TicketFormat", 0);
            if (ticketFormat == 0) {

                receiptBuilder = new CashReceiptBuilder(context);
            }
            if (receiptBuilder == null) {
                receiptBuilder = new CashReceiptBuilder(context);
            }
            lines = receiptBuilder.buildLines(order);
        }

        PrintJobManager printJobManager = new PrintJobManager(context, cashPrinterNames);
        printJobManager.setCopies(copy);
        com.priratix.meal.print2.ReceiptPrinter receiptPrinter = new com.priratix.meal.print2.ReceiptPrinter(lines);
        SharePreferenceUtils sharedPreferences = PreferenceManager.getInstance().getAppGlobalPrefs();
        String appPrintCharSet = ConfigManager.getInstance().getCharset("AppPrintCharset");
        int pagerType = sharedPreferences.getInt("AppPagerType", 80);
        int printAreaWidth = sharedPreferences.getInt("AppPrintAreaWidth", 0);
        receiptPrinter.printReceipt(printJobManager, appPrintCharSet, pagerType, printAreaWidth);
    }

    /**
     * The bytes are sent to the cash printers without any formatting, with copy applied as the job
     * copy count.
     */
    public final void print(Context context, int copy, Vector<Byte> vector) {

        List<String> cashPrinterNames = printerNames("CashPrinters");

        SharePreferenceUtils sharedPreferences = PreferenceManager.getInstance().getAppGlobalPrefs();
        String appPrintCharSet = ConfigManager.getInstance().getCharset("AppKitchenPrintCharset");
        int pagerType = sharedPreferences.getInt("AppPagerType", 80);
        int printAreaWidth = sharedPreferences.getInt("AppPrintAreaWidth", 0);

        PrintJobManager printJobManager = new PrintJobManager(context, cashPrinterNames);
        printJobManager.setCopies(copy);
        printJobManager.print(vector);
        // Flushes after printing so the queued bytes go out to the printers.
        printJobManager.flush();

    }
}
