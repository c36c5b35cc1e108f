/*
 * Prints a fiscal receipt on a Greek FP device. Any receipt left open is cancelled, a new one is
 * opened with VAT printed, and each item is sold from department 1. Optional surcharge and
 * discount payments are then made, and a cash payment closes the receipt. Selling and payment
 * require the receipt opened here, so the order of calls matters.
 */
package com.evbelor;

import IxtaTra.Greece.FP;
import IxtaTra.Greece.OptionPaymentType;
import IxtaTra.Greece.OptionPrintVAT;
import IxtaTra.Greece.OptionReceiptPrintType;

import android.content.Context;

import java.util.List;

public final class GreekReceiptPrinter {
    private Context context;
    private FP device;

    public GreekReceiptPrinter(Context context, FP device) {
        this.context = context;
        this.device = device;
    }

    public final void printReceipt(TaxOptions options, List<ReceiptItem2> receiptItems) throws Exception {
        if (this.device.ReadStatus().Opened_Fiscal_Receipt) {
            this.device.CancelReceipt();
        }

        this.device.OpenReceipt(options.multiplier, options.label, OptionPrintVAT.Yes, OptionReceiptPrintType.Step_by_step_printing);

        for (int i = 0; i < receiptItems.size(); i++) {
            ReceiptItem2 item = receiptItems.get(i);
            final String currentPluCode = item.code;
            final double currentPluPrice = item.price;
            final double currentPluQty = item.quantity;


            // Every item is sold from department 1.
            int department = 1;

            this.device.SellPLUfromDep(
                    currentPluCode,
                    department,
                    currentPluPrice,
                    currentPluQty,
                    "".isEmpty() ? null : Double.parseDouble(""),
                    null,
                    null
            );

            // When Links.defsLoaded is set, the receipt is cancelled right after the first item,
            // and the method returns with no payment or close.
            if (Links.defsLoaded) {
                device.CancelReceipt();
                return;
            }
        }

        if (options.surcharge > 0.0) {
            // Payment_1 is chosen whatever count holds. A surcharge of 0 or less skips this
            // payment.
            this.device.Payment(
                    options.count == 4 ? OptionPaymentType.Payment_1 : OptionPaymentType.Payment_1,
                    Double.parseDouble(options.surcharge + "")
            );
        }

        if (options.discount > 0.0) {
            // Payment_0 carries the discount, and only when it is above 0.
            this.device.Payment(OptionPaymentType.Payment_0, Double.parseDouble(options.discount + ""));
        }

        this.device.CashPayCloseReceipt();
    }
}
