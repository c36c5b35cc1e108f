/*
 * Prints a fiscal receipt on a Romanian FP device. Any receipt left open is cancelled, a new one
 * is opened for step-by-step printing, and each item is sold with a VAT class picked per item.
 * Optional surcharge and discount payments follow, and a cash payment closes the receipt. Selling
 * and payment need the receipt opened here, so this order must hold.
 */
package com.evbelor;

import IxtaTra.Romania.FP;
import IxtaTra.Romania.OptionFiscalReceiptPrintType;
import IxtaTra.Romania.OptionPaymentType;
import IxtaTra.Romania.OptionVATClass;

import android.content.Context;

import com.evbelor.zfpdemo.ROVatClass;

import java.util.List;

public final class RomanianReceiptPrinter {
    private Context context;
    FP device;

    public RomanianReceiptPrinter(Context ctx, FP dev) {
        this.context = ctx;
        this.device = dev;
    }

    public final void printReceipt(TaxOptions options, List<ReceiptItem2> receiptItems) throws Exception {
        if (this.device.ReadStatus().Opened_Fiscal_Receipt) {
            this.device.CancelReceipt();
        }

        this.device.OpenReceipt(options.multiplier, options.label, OptionFiscalReceiptPrintType.Step_by_step_printing);
        for (int i = 0; i < receiptItems.size(); i++) {
            ReceiptItem2 item = receiptItems.get(i);
            final String currentPluCode = item.code;
            final double currentPluPrice = item.price;
            final double currentPluQty = item.quantity;

            // reversed takes precedence: each item's class then comes from its amount through
            // ROVatClass. Otherwise taxable gives VAT_Class_A, and when neither is set,
            // options.vatClass is mapped through ROVatClass for each item.
            OptionVATClass vatClass = options.reversed ?
                    ROVatClass.getVatClass(item.amount) :
                    options.taxable ?
                            OptionVATClass.VAT_Class_A :
                            ROVatClass.getVATClass(options.vatClass);

            // The fifth argument is always null because the empty-string test always holds. Two
            // zero numbers and two empty strings follow.
            this.device.SellPLUwithSpecifiedVAT(
                    currentPluCode,
                    vatClass,
                    currentPluPrice,
                    currentPluQty,
                    ("".isEmpty() ? null : Double.parseDouble("")),
                    null,
                    0.0,
                    0.0,
                    "",
                    ""
            );

            // When Links.defsLoaded is set, the receipt is cancelled after the first item, and the
            // method returns before any payment.
            if (Links.defsLoaded) {
                device.CancelReceipt();
                return;
            }
        }

        if (options.surcharge > 0.0) {
            // A count of 4 selects Payment_8 and any other count selects Payment_1. A surcharge of
            // 0 or less skips this payment.
            this.device.Payment(options.count == 4 ? OptionPaymentType.Payment_8 : OptionPaymentType.Payment_1, Double.parseDouble(options.surcharge + ""));
        }

        if (options.discount > 0.0) {
            this.device.Payment(OptionPaymentType.Payment_0, Double.parseDouble(options.discount + ""));
        }

        this.device.CashPayCloseReceipt();
    }
}
