/*
 * Builds the fiscal receipt payload for a serial invoice printer as an Rx mapping step whose call
 * ignores its input. Line items come from the pending pre-sale list or, when that list is empty,
 * from the stored items of the given order. Each item becomes one PosPrinterCommand line holding
 * its print name, its quantity and a field with the VAT code, unit price and subtotal. The
 * optional remark and a closing line with the operator account, paid amount and subtotal sum
 * follow. The command bytes, their readable log and the sum are then returned in a TaxData.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos2.bean.TaxData;
import com.brivofen.pos2.pricing.CodeAlphabet;
import com.brivofen.printer2.PosPrinterCommand;
import com.brivofen.serialport.ByteUtil;
import com.priratix.meal.fiscal.FiscalItemNames;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;

import java.util.List;
import rx.functions.Func1;

/**
 * 构建 ESC 发票数据
 */
final class EscInvoiceTask implements Func1 {
    /**
     * Supplies the preferences and the exchange-rate settings read for every item.
     */
    final ScanSaleActivity activity;
    final Order order;
    /**
     * Printed as plain text after the item lines, only when not empty.
     */
    final String remark;
    /**
     * Written with two decimals into the closing line, before the subtotal sum.
     */
    final double paidAmount;

    EscInvoiceTask(ScanSaleActivity activity, Order order, String remark, double paidAmount) {
        this.activity = activity;
        this.order = order;
        this.remark = remark;
        this.paidAmount = paidAmount;
    }

    @Override
    public Object call(Object o) {
        // The Rx input value is not read; the result is always a TaxData, never null.
        return buildInvoiceData();
    }

    /**
     * Returns a new TaxData; if any step throws, the error is logged and the object comes back
     * with only the fields set before the failure, so data, escData and total may be left unset.
     */
    private TaxData buildInvoiceData() {
        TaxData taxData = new TaxData();
        try {
            boolean printTitle1 = ConfigManager.getInstance().getPrintTitle1();
            boolean printTitle2 = ConfigManager.getInstance().getPrintTitle2();
            // When true, each item's vatRate picks its code letter; when false, every line is
            // coded A.
            boolean multiVatEnabled = activity.appPrefs.getBoolean("PlMultiVat_v2", false);
            // Empty when no account is stored; the closing line still starts with it.
            String operatorId = activity.globalPrefs.getString("login_account", "");

            List<PreSaleItem> preSaleItems = DBHelper.getInstance().getPreSaleList();
            // Charset for the command text, ISO8859-2 unless the preference sets another one; it
            // is applied before the first line is added.
            String escCharset = activity.globalPrefs.getString("SerialPortInvoice_CHARSET", "ISO8859-2");
            // Running sum of the formatted line subtotals; it is printed in the closing line and
            // also becomes TaxData.total.
            double subTotalSum = 0d;
            PosPrinterCommand posPrinterCommand = new PosPrinterCommand();
            posPrinterCommand.setEncoding(escCharset);
            posPrinterCommand.addLine("0;0$h", "", "");
            FiscalItemNames fiscalItemNames = new FiscalItemNames();
            PrintSettings printSettings = new PrintSettings();
            // Both title flags are passed with each item to FiscalItemNames to build its printed
            // name.
            printSettings.printTitle1 = printTitle1;
            printSettings.printTitle2 = printTitle2;
            // The pre-sale list takes priority; the order's stored items are read only when this
            // list is empty.
            if (!ListUtils.isEmpty(preSaleItems)) {
                String alpha = activity.appPrefs.getString("PlCharset_v2", "");
                CodeAlphabet codeAlphabet = new CodeAlphabet(alpha);

                for (PreSaleItem preSaleItem : preSaleItems) {
                    // 退货单过滤
                    if (preSaleItem.number < 0) {
                        continue;
                    }
                    String name = fiscalItemNames.getPreSaleItemPrintName(preSaleItem, printSettings);
                    double saleNumber = preSaleItem.number;
                    double itemPrice = preSaleItem.price;
                    // 如果 preSaleNumber 是小数, 那么取 unitPrice = item.total, 同时 saleNumber = 1
                    String saleNumber_str = MoneyFormat.formatDouble(saleNumber);
                    // A fractional quantity prints as one unit at the item total, e.g. a quantity
                    // of 0.5 with total 3.20 gives a line of 1 at 3.20 and a subtotal of 3.20.
                    if (MoneyFormat.hasDecimals(saleNumber_str)) {
                        itemPrice = preSaleItem.total;
                        saleNumber = 1;
                    }
                    // 商品单价
                    itemPrice = MoneyFormat.formatDigit(itemPrice, 2);
                    // 打印附加货币加上汇率折算
                    if (activity.exchangeRateEnabled) {
                        // Converts into the second currency, e.g. a price of 10.00 with
                        // exchangeRate 4 and secondExchangeRate 1 becomes 2.5, which is then
                        // formatted to exchangeDecimals places.
                        itemPrice = itemPrice * activity.secondExchangeRate / activity.exchangeRate;
                        itemPrice = MoneyFormat.formatDigit(itemPrice, activity.exchangeDecimals);
                    }

                    String vatRateCode = "A";
                    String printData = "";

                    if (multiVatEnabled) {
                        // Rates 23, 8 and 5 map to A, B and C; any other rate keeps the default A.
                        if (preSaleItem.vatRate == 23) {
                            vatRateCode = "A";
                        } else if (preSaleItem.vatRate == 8) {
                            vatRateCode = "B";
                        } else if (preSaleItem.vatRate == 5) {
                            vatRateCode = "C";
                        }
                        // The subtotal is formatted to two places before it is summed, so the
                        // total matches the printed lines, e.g. 2.50 × 3 adds 7.50 to subTotalSum.
                        double subTotal = itemPrice * saleNumber;
                        subTotal = MoneyFormat.formatDigit(subTotal, 2);
                        subTotalSum += subTotal;
                        // The third column carries the VAT code, unit price and subtotal, each
                        // followed by a slash.
                        printData = vatRateCode + "/" + MoneyFormat.formatDouble(itemPrice)
                                + "/" + MoneyFormat.formatDouble(subTotal) + "/";
                        posPrinterCommand.addLine("1$l" + name,
                                MoneyFormat.formatDigitToStr(saleNumber), printData);
                    } else {
                        // Same line layout as the multi-VAT branch, but the code is always A.
                        double subTotal = itemPrice * saleNumber;
                        subTotal = MoneyFormat.formatDigit(subTotal, 2);
                        subTotalSum += subTotal;
                        printData = vatRateCode + "/" + MoneyFormat.formatDouble(itemPrice)
                                + "/" + MoneyFormat.formatDouble(subTotal) + "/";
                        posPrinterCommand.addLine("1$l" + name,
                                MoneyFormat.formatDigitToStr(saleNumber), printData);
                    }
                }
            } else {
                // Fallback used when there are no pre-sale items: every stored item of the order
                // is printed.
                List<OrderItem> orderItemList =
                        OrderDBHelper.getInstance().getOrderItems(order.orderNo, 0, 9999);
                String alpha = activity.appPrefs.getString("PlCharset_v2", "");
                CodeAlphabet codeAlphabet = new CodeAlphabet(alpha);

                // Unlike the pre-sale loop, no item is skipped here, whatever its quantity.
                for (OrderItem orderItem : orderItemList) {
                    String name = fiscalItemNames.getOrderItemPrintName(orderItem, printSettings);
                    double saleNumber = orderItem.number;
                    double itemPrice = orderItem.price;
                    // 如果 preSaleNumber 是小数, 那么取 unitPrice = item.total, 同时 saleNumber = 1
                    String saleNumber_str = MoneyFormat.formatDouble(saleNumber);
                    if (MoneyFormat.hasDecimals(saleNumber_str)) {
                        itemPrice = orderItem.total;
                        saleNumber = 1;
                    }
                    // 商品单价
                    itemPrice = MoneyFormat.formatDigit(itemPrice, 2);
                    // 打印附加货币加上汇率折算
                    if (activity.exchangeRateEnabled) {
                        itemPrice = itemPrice * activity.secondExchangeRate / activity.exchangeRate;
                        itemPrice = MoneyFormat.formatDigit(itemPrice, activity.exchangeDecimals);
                    }
                    String vatRateCode = "A";
                    String printData = "";

                    if (multiVatEnabled) {
                        // Same rate-to-letter mapping as for pre-sale items.
                        if (orderItem.vatRate == 23) {
                            vatRateCode = "A";
                        } else if (orderItem.vatRate == 8) {
                            vatRateCode = "B";
                        } else if (orderItem.vatRate == 5) {
                            vatRateCode = "C";
                        }
                        double subTotal = itemPrice * saleNumber;
                        subTotal = MoneyFormat.formatDigit(subTotal, 2);
                        subTotalSum += subTotal;
                        printData = vatRateCode + "/" + MoneyFormat.formatDouble(itemPrice)
                                + "/" + MoneyFormat.formatDouble(subTotal) + "/";
                        posPrinterCommand.addLine("1$l" + name,
                                MoneyFormat.formatDigitToStr(saleNumber), printData);
                    } else {
                        double subTotal = itemPrice * saleNumber;
                        subTotal = MoneyFormat.formatDigit(subTotal, 2);
                        subTotalSum += subTotal;
                        printData = vatRateCode + "/" + MoneyFormat.formatDouble(itemPrice)
                                + "/" + MoneyFormat.formatDouble(subTotal) + "/";
                        posPrinterCommand.addLine("1$l" + name,
                                MoneyFormat.formatDigitToStr(saleNumber), printData);
                    }
                }
            }

            // The remark goes after all item lines and before the closing line.
            if (!StringUtils.isEmpty(remark)) {
                posPrinterCommand.printText(remark);
            }
            // Closing line: operator account, then the paid amount and the subtotal sum, both with
            // two decimals and each followed by a slash.
            posPrinterCommand.addLine("1;0$e" + operatorId,
                    MoneyFormat.formatDigitToStr(paidAmount, 2) + "/" + MoneyFormat.formatDigitToStr(subTotalSum, 2) + "/", "");
            // getCommands yields a hex string that is converted into the bytes stored in data,
            // while escData keeps the readable log.
            taxData.data = ByteUtil.hexStr2bytes(posPrinterCommand.getCommands());
            taxData.escData = posPrinterCommand.getLog();
            // total is the sum of the formatted subtotals, not the paid amount.
            taxData.total = subTotalSum;
            Log.e("PL ESC","hex-\n"+posPrinterCommand.getCommands());
            Log.e("PL ESC","esc-\n"+posPrinterCommand.getLog());
        } catch (Exception e) {
            // The error is only logged; the caller still receives the TaxData.
            Logger.e("QSFGY", "打印波兰小票异常0：" + e.getMessage());
        }
        return taxData;
    }
}
