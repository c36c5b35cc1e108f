/*
 * Builds the fiscal invoice payload for the activity's current order as a map step. The input
 * value is ignored. It writes one command line per order item and an optional remark, then a
 * closing line with the account, the given total and the sum of the item lines. It encodes the
 * result both as bytes for InvoicePrintTask and as a readable log.
 */
package com.brivofen.pos.ui.activity.order;

import android.util.Log;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos2.bean.TaxData;
import com.brivofen.printer2.PosPrinterCommand;
import com.brivofen.serialport.ByteUtil;
import com.priratix.meal.fiscal.FiscalItemNames;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;

import java.util.List;

final class TaxDataBuilder implements rx.functions.Func1 {
    final OrderActivity activity;
    final String remark;
    final double totalAmount;

    TaxDataBuilder(OrderActivity activity, String remark, double totalAmount) {
        this.activity = activity;
        this.remark = remark;
        this.totalAmount = totalAmount;
    }

    @Override
    public final Object call(Object input) {
        TaxData taxData = new TaxData();
        boolean printTitle1 = ConfigManager.getInstance().getPrintTitle1();
        boolean printTitle2 = ConfigManager.getInstance().getPrintTitle2();
        SharePreferenceUtils appPrefs = this.activity.appPrefs;
        boolean multiVat = appPrefs.getBoolean("PlMultiVat_v2", false);
        String account = this.activity.globalPrefs.getString("login_account", "");
        // Items are read for currentOrder.orderNo, which must be set before this step runs.
        List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItems(this.activity.currentOrder.orderNo, 0, 9999);
        // The command text is encoded with the invoice charset, which defaults to ISO8859-2.
        String charset = this.activity.globalPrefs.getString("SerialPortInvoice_CHARSET", "ISO8859-2");
        PosPrinterCommand command = new PosPrinterCommand();
        command.setEncoding(charset);
        command.addLine("0;0$h", "", "");
        FiscalItemNames itemNames = new FiscalItemNames();
        PrintSettings printSettings = new PrintSettings();
        printSettings.printTitle1 = printTitle1;
        printSettings.printTitle2 = printTitle2;
        double itemsTotal = 0.0D;
        if (!ListUtils.isEmpty(orderItems)) {
            for (int i = 0; i < orderItems.size(); ++i) {
                OrderItem item = orderItems.get(i);
                String itemName = itemNames.getOrderItemPrintName(item, printSettings);
                double number = item.number;
                double price = item.price;
                // fractional quantities are printed as a single unit at the line total
                if (MoneyFormat.hasDecimals(MoneyFormat.formatDouble(number))) {
                    // For example, 1.5 units at 4.00 with a line total of 6.00 are printed as 1
                    // unit at 6.00.
                    number = 1.0D;
                    price = item.total;
                }

                double unitPrice = MoneyFormat.formatDigit(price, 2);
                // Prices are converted to the second currency. For example, 10.00 with a second
                // rate of 4.0 and a base rate of 1.0 becomes 40.00, rounded to
                // secondCurrencyDecimals.
                if (this.activity.exchangeRateEnabled) {
                    unitPrice = MoneyFormat.formatDigit(unitPrice * this.activity.secondExchangeRate / this.activity.baseExchangeRate,
                            this.activity.secondCurrencyDecimals);
                }

                // Code "A" is the default; without multi-VAT every line gets "A".
                String vatCode = "A";
                double lineTotal;
                if (multiVat) {
                    // VAT rates are matched exactly: 23 gives A, 8 gives B, 5 gives C, and any
                    // other rate keeps A.
                    if (item.vatRate == 23.0D) {
                        vatCode = "A";
                    } else if (item.vatRate == 8.0D) {
                        vatCode = "B";
                    } else if (item.vatRate == 5.0D) {
                        vatCode = "C";
                    }

                    // Each line total is rounded to 2 decimals before it is added, so itemsTotal
                    // is the sum of the printed totals.
                    lineTotal = MoneyFormat.formatDigit(unitPrice * number, 2);
                    itemsTotal += lineTotal;
                    command.addLine("1$l" + itemName, MoneyFormat.formatDigitToStr(number), vatCode + "/" + MoneyFormat.formatDouble(unitPrice) + "/" + MoneyFormat.formatDouble(lineTotal) + "/");
                } else {
                    lineTotal = MoneyFormat.formatDigit(unitPrice * number, 2);
                    itemsTotal += lineTotal;
                    command.addLine("1$l" + itemName, MoneyFormat.formatDigitToStr(number), vatCode + "/" + MoneyFormat.formatDouble(unitPrice) + "/" + MoneyFormat.formatDouble(lineTotal) + "/");
                }
            }
        }

        if (!StringUtils.isEmpty(this.remark)) {
            command.printText(this.remark);
        }

        // The closing line carries the passed totalAmount and then itemsTotal. For example, lines
        // of 6.00 and 40.00 give "…/46.00/".
        command.addLine("1;0$e" + account, MoneyFormat.formatDigitToStr(this.totalAmount, 2) + "/" + MoneyFormat.formatDigitToStr(itemsTotal, 2) + "/", "");
        // The command string is hex text, decoded to the bytes that InvoicePrintTask writes.
        taxData.data = ByteUtil.hexStr2bytes(command.getCommands());
        taxData.escData = command.getLog();
        Log.e("ESC DATA", "\\n" + taxData.escData);
        return taxData;
    }
}
