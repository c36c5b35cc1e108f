/*
 * Converts three kinds of sale lines into ReceiptItem2 entries and prints them on a fiscal
 * printer. Each build method creates one FiscalItemNames helper. For each line it stores the
 * product number in name and the helper's printable name in code, along with price, quantity and
 * line total. printFiscalReceipt copies flags and amounts from PrintSettings and its order into
 * TaxOptions. It then hands the options and items to the Romanian, Bulgarian or Greek printer
 * chosen by FiscalPrinterManager.getCountry(); any other country prints nothing.
 */
package com.priratix.meal.fiscal;

import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.print.PrintSettings;
import com.evbelor.BulgarianReceiptPrinter;
import com.evbelor.FiscalPrinterManager;
import com.evbelor.GreekReceiptPrinter;
import com.evbelor.ReceiptItem2;
import com.evbelor.RomanianReceiptPrinter;
import com.evbelor.TaxOptions;

import java.util.ArrayList;
import java.util.List;

public class FiscalReceiptBuilder2 {
    private static FiscalReceiptBuilder2 instance;

    /**
     * Returns the shared instance, created on the first call inside a class lock; the builder
     * methods are static and need no instance.
     */
    public static FiscalReceiptBuilder2 getInstance() {
        if (instance == null) {
            synchronized (FiscalReceiptBuilder2.class) {
                if (instance == null) {
                    instance = new FiscalReceiptBuilder2();
                }
            }
        }
        return instance;
    }

    /**
     * Output order matches input order, and an empty list gives an empty list. The line total goes
     * into taxRate. The VAT rate goes into amount only when printSummary is set; otherwise amount
     * keeps the ReceiptItem2 default.
     */
    public static List<ReceiptItem2> buildPreSaleItems(PrintSettings settings, List<PreSaleItem> items) {
        FiscalItemNames helper = new FiscalItemNames();
        List<ReceiptItem2> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PreSaleItem item = items.get(i);
            ReceiptItem2 rItem = new ReceiptItem2();
            rItem.name = item.productNumber;
            rItem.code = helper.getPreSaleItemPrintName(item, settings);
            rItem.price = item.price;
            rItem.quantity = item.number;
            rItem.taxRate = item.total;
            if (settings.printSummary) {
                rItem.amount = item.vatRate0;
            }
            result.add(rItem);
        }
        return result;
    }

    public static List<ReceiptItem2> buildOrderItems(PrintSettings settings, List<OrderItem> items) {
        FiscalItemNames helper = new FiscalItemNames();
        List<ReceiptItem2> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            OrderItem item = items.get(i);
            ReceiptItem2 rItem = new ReceiptItem2();
            rItem.name = item.productNumber;
            rItem.code = helper.getOrderItemPrintName(item, settings);
            rItem.price = item.price;
            rItem.quantity = item.number;
            rItem.taxRate = item.total;
            if (settings.printSummary) {
                rItem.amount = item.vatRate0;
            }
            result.add(rItem);
        }
        return result;
    }

    /**
     * Product number, print name and VAT rate come from the nested product. Price, quantity and
     * total come from the detail itself.
     */
    public static List<ReceiptItem2> buildSaleOrderDetails(PrintSettings settings, List<SaleOrderDetail> items) {
        FiscalItemNames helper = new FiscalItemNames();
        List<ReceiptItem2> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SaleOrderDetail item = items.get(i);
            ReceiptItem2 rItem = new ReceiptItem2();
            SaleOrderDetail.ProductInfo product = item.product;
            rItem.name = product.productNumber;
            rItem.code = helper.getProductPrintName(product, settings);
            rItem.price = item.soPrice;
            rItem.quantity = item.number;
            rItem.taxRate = item.totalPrice;
            if (settings.printSummary) {
                rItem.amount = product.vatRate;
            }
            result.add(rItem);
        }
        return result;
    }

    /**
     * Lets any exception from the chosen printer, or from parsing the Bulgarian note, pass to the
     * caller.
     */
    public static void printFiscalReceipt(PrintSettings settings, List<ReceiptItem2> items) throws Exception {
        TaxOptions options = new TaxOptions();
        // Flags are copied one to one from settings; the order's amounts and payment type follow
        // after the Bulgarian note.
        options.printable = settings.showTotals;
        options.reversed = settings.printSummary;
        options.taxable = settings.showItemDetails;
        options.vatClass = settings.orderPrefix;
        options.multiplier = settings.amountMultiplier;
        options.label = settings.orderNo;
        options.voided = settings.printTitle1;
        options.rounded = settings.printTitle2;
        if (settings.fiscalType == FiscalType.FISCAL_BG) {
            // Bulgarian receipt number: device prefix, 4-digit amount, 7-digit order sequence
            options.note = "ZK000001-" + String.format("%04d", new Object[]{Integer.valueOf(Integer.parseInt(MoneyFormat.formatDouble(settings.amountMultiplier)))}) + "-" + String.format("%07d", new Object[]{Integer.valueOf(Integer.parseInt(settings.order.orderNo.substring(9)))});
        }
        options.basePrice = settings.order.total;
        options.surcharge = settings.order.cardPay;
        options.discount = settings.order.finPay;
        options.total = settings.order.changerCur;
        options.count = settings.order.payType;
        // Matches the country code by hash, then confirms it with equals; "BG" hashes to 66*31+71
        // = 2117, and equals rejects any other string that shares that hash.
        String country = FiscalPrinterManager.getCountry();
        char c = '\uffff';
        switch (country.hashCode()) {
            case 2117:
                if (country.equals("BG")) {
                    c = 1;
                    break;
                }
                break;
            case 2283:
                if (country.equals("GR")) {
                    c = 2;
                    break;
                }
                break;
            case 2621:
                if (country.equals("RO")) {
                    c = 0;
                    break;
                }
                break;
        }
        // Each branch builds a new printer from the application instance and that country's device
        // from FiscalPrinterManager, prints, and returns.
        switch (c) {
            case 0:
                KFTApplication context = KFTApplication.getInstance();
                new RomanianReceiptPrinter(context, FiscalPrinterManager.getRomaniaDevice()).printReceipt(options, items);
                return;
            case 1:
                KFTApplication context2 = KFTApplication.getInstance();
                new BulgarianReceiptPrinter(context2, FiscalPrinterManager.getBulgariaDevice()).printReceipt(options, items);
                return;
            case 2:
                KFTApplication context3 = KFTApplication.getInstance();
                new GreekReceiptPrinter(context3, FiscalPrinterManager.getGreeceDevice()).printReceipt(options, items);
                return;
            default:
                return;
        }
    }
}
