/*
 * Sends order content to the printers listed under "LabelPrinters". The first print method builds
 * one TSPL label per order or pre-sale item, and only when the label protocol is TSC. The second
 * ignores the label layout and prints a full receipt, built with CashReceiptBuilder when no lines
 * are passed, through the print2 ReceiptPrinter. Printer names, sizes, offsets and charsets all
 * come from app preferences and ConfigManager.
 */
package com.priratix.meal.print3;

import android.content.Context;

import com.d.FontType;
import com.d.Density;
import com.d.Direction;
import com.d.FontMultiple;
import com.d.MirrorMode;
import com.d.Rotation;
import com.d.TearMode;
import com.d.TsplBuilder;
import com.brivofen.label.zpl.BarcodeType;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.printer.PrintJobManager;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print2.PrintLine;
import com.priratix.meal.print2.ReceiptBuilder;

import java.util.ArrayList;
import java.util.List;

public final class LabelPrinter {

    /**
     * Replaced by each call to the first print method and holds the last context passed in.
     */
    public Context context;

    /**
     * The preference value is a JSON array of printer names. An empty or missing value gives an
     * empty list instead of parsing.
     */
    private static List<String> printerNames(String key) {

        SharePreferenceUtils sharePreferenceUtils = PreferenceManager.getInstance().getAppGlobalPrefs();
        String printers = sharePreferenceUtils.getString(key, "");

        List<String> printerNames = new ArrayList<>();
        if (!StringUtils.isEmpty(printers)) {
            printerNames = Json2Bean.getList(printers, String.class);
        }

        return printerNames;
    }

    /**
     * Nothing is printed unless the configured protocol is "TSC", ignoring case. The size defaults
     * to 40 by 30 with a gap of 30 when not configured.
     */
    public final void print(Context context, int copy, Order order) {

        this.context = context;

        String protocol = ConfigManager.getInstance().getLabelProtocol("AppLabelProtocol");
        String labelCharset = ConfigManager.getInstance().getCharset("AppLabelPrintCharset");

        SharePreferenceUtils sharedPreferences = PreferenceManager.getInstance().getAppGlobalPrefs();
        int labelWidth = sharedPreferences.getInt("AppLabelWidth", 40);
        int labelHeight = sharedPreferences.getInt("AppLabelHeight", 30);
        int labelGap = sharedPreferences.getInt("AppLabelGap", 30);

        List<String> printerNames = printerNames("LabelPrinters");

        PrintJobManager printJobManager = new PrintJobManager(context, printerNames);
        // copy is applied twice: once as the job copy count, and again in each label's print count
        // below.
        printJobManager.setCopies(copy);

        if (protocol.equalsIgnoreCase("TSC")) {

            // The builder is configured once and reused for every item. Only the label contents
            // are cleared per item, so size, gap, direction and density stay the same.
            TsplBuilder tsplBuilder = new TsplBuilder();
            tsplBuilder.setCharset(labelCharset);
            tsplBuilder.setSize(labelWidth, labelHeight);
            tsplBuilder.setGap(labelGap);
            tsplBuilder.setDirection(Direction.BACKWARD, MirrorMode.NORMAL);
            tsplBuilder.setReference();
            tsplBuilder.setTear(TearMode.ON);
            tsplBuilder.setDensity(Density.DNESITY15);
            tsplBuilder.clearLabel();

            SharePreferenceUtils sharePreferenceUtils = PreferenceManager.getInstance().getAppGlobalPrefs();
            // User offsets move all text on the label, so each row is placed relative to them.
            int leftOffset = sharePreferenceUtils.getInt("AppLabelLeftOffset", 0);
            int topOffset = sharePreferenceUtils.getInt("AppLabelTopOffset", 0);

            FontType codePage = FontType.SIMPLIFIED_CHINESE;
            Rotation rotation = Rotation.ROTATION_0;
            FontMultiple fontMulX = FontMultiple.MUL_1;
            FontMultiple fontMulY = FontMultiple.MUL_1;
            BarcodeType barcodeType = BarcodeType.CODE128;

            TitleHelper titleHelper = new TitleHelper();
            // The title mode comes from the application's display setting, not from the receipt
            // setting used by CashReceiptBuilder.
            int sub_title = KFTApplication.getInstance().getShowTitleMode();

            if (order.isPre) {
                List<PreSaleItem> preSaleList = DBHelper.getInstance().getPreSaleList();
                int total = preSaleList.size();
                for (int i = 0; i < preSaleList.size(); i++) {
                    // Clears the previous item's text so that the labels do not pile up in one
                    // buffer.
                    tsplBuilder.clearLabel();
                    PreSaleItem preSaleItem = preSaleList.get(i);

                    double quantity = preSaleItem.number;
                    String productName = titleHelper.combinedTitleForSaleItem(preSaleItem, sub_title, "/");
                    tsplBuilder.addText(leftOffset, topOffset, codePage, rotation, fontMulX, fontMulY,
                            productName);
                    // The price is rounded to the order's decimals and followed by the order's
                    // currency code, not the configured currency name.
                    String price = MoneyFormat.formatDouble(MoneyFormat.formatDigit(preSaleItem.price, order.currencyDecimals)) + " " + order.currency;
                    // Rows are fixed at 0, 60 and 110 dots below topOffset for name, price and
                    // memo. The memo row prints only if there is a memo.
                    tsplBuilder.addText(leftOffset, topOffset + 60, codePage, rotation, fontMulX, fontMulY, price);
                    if (!StringUtils.isEmpty(preSaleItem.memo)) {
                        tsplBuilder.addText(leftOffset, topOffset + 110, codePage, rotation, fontMulX, fontMulY, String.format("[%s]", preSaleItem.memo));
                    }
                    // Only the quantity is cast to int, before multiplying by copy. A quantity of
                    // 2.5 with copy 2 prints 2 × 2 = 4 labels, and a quantity under 1 prints none.
                    tsplBuilder.print((int) preSaleItem.number * copy);
                    printJobManager.print(tsplBuilder);
                }
            } else {
                // The same per-item layout is used for stored order items, fetched by order
                // number.
                List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItems(order.orderNo, 0, 9999);

                int total = orderItems.size();
                for (int i = 0; i < orderItems.size(); i++) {
                    tsplBuilder.clearLabel();
                    OrderItem orderItem = orderItems.get(i);

                    String productName = titleHelper.combinedTitleForOrderItem(orderItem, sub_title, "/");
                    tsplBuilder.addText(leftOffset, topOffset, codePage, rotation, fontMulX, fontMulY, productName);
                    String price = MoneyFormat.formatDouble(MoneyFormat.formatDigit(orderItem.price, order.currencyDecimals)) + " " + order.currency;
                    tsplBuilder.addText(leftOffset, topOffset + 60, codePage, rotation, fontMulX, fontMulY, price);
                    if (!StringUtils.isEmpty(orderItem.memo)) {
                        tsplBuilder.addText(leftOffset, topOffset + 110, codePage, rotation, fontMulX, fontMulY, String.format("[%s]", orderItem.memo));
                    }
                    tsplBuilder.print((int) orderItem.number * copy);
                    printJobManager.print(tsplBuilder);

                }
            }

            // After all items, a beep command is sent as its own job on the same printers.
            tsplBuilder.beep();
            printJobManager.print(tsplBuilder);
        }
    }

    /**
     * Prints a text receipt to the label printers, using the receipt paper settings rather than
     * the label size.
     */
    public final void print(Context context, int copy, Order order, List<PrintLine> lines) {

        List<String> cashPrinterNames = printerNames("LabelPrinters");

        SharePreferenceUtils saleGlobalPrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();

        // Lines are built only when the caller passes none; otherwise the passed lines are printed
        // as they are.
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
        // Paper type defaults to 80 and print area width defaults to 0 when not set. Both go
        // unchanged to the print2 printer.
        int pagerType = sharedPreferences.getInt("AppPagerType", 80);
        int printAreaWidth = sharedPreferences.getInt("AppPrintAreaWidth", 0);
        receiptPrinter.printReceipt(printJobManager, appPrintCharSet, pagerType, printAreaWidth);
    }
}
