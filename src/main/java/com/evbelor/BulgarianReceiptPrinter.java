/*
 * Prints a fiscal receipt on a Bulgarian FP device. Any receipt already open is cancelled, a new
 * brief receipt is opened without printed VAT, and each item is sold with a VAT class chosen from
 * the options. An optional surcharge payment and an optional discount payment follow, and a cash
 * payment closes the receipt. The calls must run in this order, since selling and payment need an
 * open receipt.
 */
package com.evbelor;

import IxtaTra.Bulgaria.FP;
import IxtaTra.Bulgaria.OptionFiscalRcpPrintType;
import IxtaTra.Bulgaria.OptionPaymentType;
import IxtaTra.Bulgaria.OptionPrintVAT;
import IxtaTra.Bulgaria.OptionReceiptFormat;
import IxtaTra.Bulgaria.OptionVATClass;

import android.content.Context;

import java.util.List;

public final class BulgarianReceiptPrinter {
    private Context context;
    private FP device;

    public BulgarianReceiptPrinter(Context context, FP device) {
        this.context = context;
        this.device = device;
    }

    public final void printReceipt(TaxOptions options, List<ReceiptItem2> receiptItems) throws Exception {
        // Cancelling a receipt left open keeps OpenReceipt from running against a receipt that is
        // already in progress.
        if (this.device.ReadStatus().Opened_Fiscal_Receipt) {
            this.device.CancelReceipt();
        }

        this.device.OpenReceipt(options.multiplier, options.label, OptionReceiptFormat.Brief, OptionPrintVAT.No, OptionFiscalRcpPrintType.Step_by_step_printing, options.note);

        for (int i = 0; i < receiptItems.size(); i++) {
            ReceiptItem2 item = receiptItems.get(i);
            final String currentPluCode = item.code;
            final double currentPluPrice = item.price;
            final double currentPluQty = item.quantity;
            // The same class applies to every item on the receipt: VAT_Class_0 when taxable is
            // set, VAT_Class_5 otherwise.
            OptionVATClass vatClass = options.taxable ? OptionVATClass.VAT_Class_0 : OptionVATClass.VAT_Class_5;
            device.SellPLUwithSpecifiedVAT(
                    currentPluCode,
                    vatClass,
                    currentPluPrice,
                    currentPluQty,
                    "".isEmpty() ? null : Double.parseDouble(""),
                    null
            );

            // When Links.defsLoaded is set, the receipt is cancelled after the first item and the
            // method returns without any payment or close.
            if (Links.defsLoaded) {
                device.CancelReceipt();
                return;
            }
        }

        if (options.surcharge > 0.0) {
            // A count of 4 selects Payment_8 and any other count selects Payment_1. A surcharge of
            // 0 or less skips this payment.
            this.device.Payment(
                    options.count == 4 ? OptionPaymentType.Payment_8 : OptionPaymentType.Payment_1,
                    Double.parseDouble(options.surcharge + "")
            );
        }

        // A discount of 0 or less makes no Payment_0 call.
        if (options.discount > 0.0) {
            this.device.Payment(OptionPaymentType.Payment_0, Double.parseDouble(options.discount + ""));
        }

        this.device.CashPayCloseReceipt();
    }
}
