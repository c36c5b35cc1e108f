/*
 * Streams one fiscal receipt to a USB-attached printer as a series of command strings: an opening
 * frame, one sale line per item, one frame per positive payment, then a closing frame.
 * printReceipt picks one of two senders by item count. Both build the same frames and differ in
 * the print type named in the opening frame and in the pauses between writes. Each sender resets
 * the shared result field, ANDs every write's success into one flag, and turns a false flag or any
 * exception into an error ErrData. Every frame goes to the port held statically in UsbPortHolder.
 */
package com.priratix.meal.fiscal;

import IxtaTra.Romania.OptionCustomerReceiptPrintType;
import IxtaTra.Romania.OptionFiscalReceiptPrintType;
import IxtaTra.Romania.OptionPaymentType;
import IxtaTra.Romania.OptionVATClass;

import android.util.Log;

import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.priratix.fiscal.FiscalEntry;
import com.priratix.meal.print.PrintSettings;
import com.evbelor.FiscalCommandBuilder;
import com.evbelor.ReceiptItem2;
import com.evbelor.UsbPortHolder;
import com.evbelor.zfpdemo.ROVatClass;
import com.evbelor.zfpdemo.Usb.UsbPort;

import java.util.List;

public final class EvbelorReceiptPrinter {
    /**
     * A new ErrData is created for each call. A write the port did not take, or an exception (no
     * port held), makes it an error; the frames after a failed write are still sent.
     */
    private ErrData result;

    private ErrData printReceiptImmediate(PrintSettings printSettings, List<ReceiptItem2> receiptItems, Order order, FiscalEntry fiscalEntry, String optionCustomerReceipt) {
        Log.e("POS_Fiscal", "send_postponed");
        this.result = new ErrData();
        try {
            String optionFiscalReceipt;
            UsbPort usbPort;
            int sumCount = receiptItems.size();
            // With no customer-receipt option, the opening frame carries only the multiplier, the
            // order number and the postponed type. Otherwise it also carries the option and the
            // four FiscalEntry fields, each replaced by an empty string when StringUtils.isEmpty
            // holds for it. fiscalEntry is read only on this second path.
            if (StringUtils.isEmpty(optionCustomerReceipt)) {
                optionFiscalReceipt = FiscalCommandBuilder.buildCommandWithFields(MoneyFormat.formatDouble(printSettings.amountMultiplier), printSettings.orderNo, OptionFiscalReceiptPrintType.Postponed_printing.toString());
                usbPort = UsbPortHolder.usbPort;
            } else {
                optionFiscalReceipt = FiscalCommandBuilder.buildLongCommand(MoneyFormat.formatDouble(printSettings.amountMultiplier), printSettings.orderNo, OptionCustomerReceiptPrintType.Postponed_printing.toString(), optionCustomerReceipt, StringUtils.isEmpty(fiscalEntry.value) ? "" : fiscalEntry.value, StringUtils.isEmpty(fiscalEntry.unit) ? "" : fiscalEntry.unit, StringUtils.isEmpty(fiscalEntry.note) ? "" : fiscalEntry.note, StringUtils.isEmpty(fiscalEntry.extra) ? "" : fiscalEntry.extra);
                usbPort = UsbPortHolder.usbPort;
            }
            // sent starts from the opening write, and each later write is ANDed in, so any single
            // false marks the whole receipt as failed.
            boolean sent = usbPort.writeDataImmediately(optionFiscalReceipt);
            for (int i = 0; i < sumCount; i++) {
                String command;
                ReceiptItem2 receiptItem = receiptItems.get(i);
                // Item codes are fitted to a fixed 36-character field: cut to 35 characters,
                // left-aligned and space-padded to 35, then one space appended. For example,
                // "Soup" becomes "Soup" plus 32 spaces. This rewrites code on the caller's own
                // ReceiptItem2 objects.
                if (receiptItem.code.length() > 35) {
                    receiptItem.code = receiptItem.code.substring(0, 35);
                }
                receiptItem.code = String.format("%-35s", receiptItem.code);
                receiptItem.code += " ";
                String vat;
                // VAT field choice: printSummary takes priority and derives the class from the
                // item amount via ROVatClass. Otherwise, showItemDetails false uses orderPrefix as
                // given, and anything else gives class A. With the defaults FiscalPrintTask reads
                // (false, true), every line gets class A.
                if (printSettings.printSummary) {
                    vat = ROVatClass.getVatClass(receiptItem.amount).toString();
                } else if (!printSettings.showItemDetails) {
                    vat = printSettings.orderPrefix;
                } else {
                    vat = OptionVATClass.VAT_Class_A.toString();
                }
                // A 1 s pause before every tenth item after the first batch; since this path gets
                // at most 30 items, that means before indices 10 and 20 only.
                if (i > 0 && i % 10 == 0) {
                    Thread.sleep(1000L);
                }
                // The line layout is code;vat;price*quantity, and the second argument counts up
                // from 80, so the first item gets 80 and the tenth gets 89.
                command = FiscalCommandBuilder.buildCommandWithParam(receiptItem.code + ";" + vat + ";" + MoneyFormat.formatDouble(receiptItem.price) + "*" + MoneyFormat.formatDouble(receiptItem.quantity), 80 + i);
                sent &= UsbPortHolder.usbPort.writeDataImmediately(command);
            }
            // A card payment is sent only when positive: AliPay uses Payment_8 and any other
            // payType uses Payment_1, both with 104. Cash (finPay) follows with Payment_0 and 105,
            // so a split order sends the card frame before the cash frame.
            if (order.cardPay > 0.0d) {
                if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                    sent &= UsbPortHolder.usbPort.writeDataImmediately(FiscalCommandBuilder.buildCommandWithData(OptionPaymentType.Payment_8.ordinal(), MoneyFormat.formatDouble(order.cardPay), 104));
                } else {
                    sent &= UsbPortHolder.usbPort.writeDataImmediately(FiscalCommandBuilder.buildCommandWithData(OptionPaymentType.Payment_1.ordinal(), MoneyFormat.formatDouble(order.cardPay), 104));
                }
            }
            if (order.finPay > 0.0d) {
                sent &= UsbPortHolder.usbPort.writeDataImmediately(FiscalCommandBuilder.buildCommandWithData(OptionPaymentType.Payment_0.ordinal(), MoneyFormat.formatDouble(order.finPay), 105));
            }
            // A 2 s pause before the closing frame, which buildCommand builds with no arguments.
            Thread.sleep(2000L);
            sent &= UsbPortHolder.usbPort.writeDataImmediately(FiscalCommandBuilder.buildCommand());
            if (!sent) {
                this.result = new ErrData("USB write failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.result = new ErrData(e.toString());
        }
        return this.result;
    }

    /**
     * Used above 30 items. It sends the same frames as the immediate path, but with Buffered
     * printing types in the opening frame and longer pauses: 1 s after the opening frame, 3 s
     * before indices 10, 20, 30 and so on, 0.5 s after the items, and 2 s before closing. For 31
     * items that adds 1 + 3×3 + 0.5 + 2 = 12.5 s.
     */
    private ErrData printReceiptBuffered(PrintSettings printSettings, List<ReceiptItem2> receiptItems, Order order, FiscalEntry fiscalEntry, String optionCustomerReceipt) {
        Log.e("POS_Fiscal", "send_buffered");
        this.result = new ErrData();
        try {
            String optionFiscalReceipt;
            UsbPort usbPort2;
            UsbPort usbPort;
            int countsum = receiptItems.size();
            if (StringUtils.isEmpty(optionCustomerReceipt)) {
                optionFiscalReceipt = FiscalCommandBuilder.buildCommandWithFields(MoneyFormat.formatDouble(printSettings.amountMultiplier), printSettings.orderNo, OptionFiscalReceiptPrintType.Buffered_Printing.toString());
                usbPort2 = UsbPortHolder.usbPort;
            } else {
                optionFiscalReceipt = FiscalCommandBuilder.buildLongCommand(MoneyFormat.formatDouble(printSettings.amountMultiplier), printSettings.orderNo, OptionCustomerReceiptPrintType.Buffered_printing.toString(), optionCustomerReceipt, StringUtils.isEmpty(fiscalEntry.value) ? "" : fiscalEntry.value, StringUtils.isEmpty(fiscalEntry.unit) ? "" : fiscalEntry.unit, StringUtils.isEmpty(fiscalEntry.note) ? "" : fiscalEntry.note, StringUtils.isEmpty(fiscalEntry.extra) ? "" : fiscalEntry.extra);
                usbPort2 = UsbPortHolder.usbPort;
            }
            boolean sent = usbPort2.writeDataImmediately(optionFiscalReceipt);
            Thread.sleep(1000L);
            for (int i = 0; i < countsum; i++) {
                String command;
                ReceiptItem2 receiptItem = receiptItems.get(i);
                if (receiptItem.code.length() > 35) {
                    receiptItem.code = receiptItem.code.substring(0, 35);
                }
                receiptItem.code = String.format("%-35s", receiptItem.code);
                receiptItem.code += " ";
                String vat;
                if (printSettings.printSummary) {
                    vat = ROVatClass.getVatClass(receiptItem.amount).toString();
                } else if (!printSettings.showItemDetails) {
                    vat = printSettings.orderPrefix;
                } else {
                    vat = OptionVATClass.VAT_Class_A.toString();
                }
                if (i > 0 && i % 10 == 0) {
                    Thread.sleep(3000L);
                }
                command = FiscalCommandBuilder.buildCommandWithParam(receiptItem.code + ";" + vat + ";" + MoneyFormat.formatDouble(receiptItem.price) + "*" + MoneyFormat.formatDouble(receiptItem.quantity), 80 + i);
                sent &= UsbPortHolder.usbPort.writeDataImmediately(command);
            }
            Thread.sleep(500L);
            if (order.cardPay > 0.0d) {
                if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                    usbPort = UsbPortHolder.usbPort;
                    optionFiscalReceipt = FiscalCommandBuilder.buildCommandWithData(OptionPaymentType.Payment_8.ordinal(), MoneyFormat.formatDouble(order.cardPay), 104);
                } else {
                    usbPort = UsbPortHolder.usbPort;
                    optionFiscalReceipt = FiscalCommandBuilder.buildCommandWithData(OptionPaymentType.Payment_1.ordinal(), MoneyFormat.formatDouble(order.cardPay), 104);
                }
                sent &= usbPort.writeDataImmediately(optionFiscalReceipt);
            }
            if (order.finPay > 0.0d) {
                sent &= UsbPortHolder.usbPort.writeDataImmediately(FiscalCommandBuilder.buildCommandWithData(OptionPaymentType.Payment_0.ordinal(), MoneyFormat.formatDouble(order.finPay), 105));
            }
            Thread.sleep(2000L);
            sent &= UsbPortHolder.usbPort.writeDataImmediately(FiscalCommandBuilder.buildCommand());
            if (!sent) {
                this.result = new ErrData("USB write failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.result = new ErrData(e.toString());
        }
        return this.result;
    }

    /**
     * Exactly 30 items go to the immediate sender and 31 to the buffered one. An empty list takes
     * the immediate path and still sends the opening, payment and closing frames.
     */
    public final ErrData printReceipt(PrintSettings printSettings, List<ReceiptItem2> receiptItems, Order order, FiscalEntry fiscalEntry, String optionCustomerReceipt) {
        return receiptItems.size() <= 30
                ? printReceiptImmediate(printSettings, receiptItems, order, fiscalEntry, optionCustomerReceipt)
                : printReceiptBuffered(printSettings, receiptItems, order, fiscalEntry, optionCustomerReceipt);
    }
}
