/*
 * Prints receipt bytes as an RxJava Func1 step. The bytes are converted to a Vector<Byte> and
 * passed to ReceiptPrinter along with the pay dialog's activity.
 */
package com.priratix.meal.dialog;

import com.torravo.util.ByteConverter;
import com.priratix.meal.print3.ReceiptPrinter;

final class PayPrintTask implements rx.functions.Func1 {
    final PayDialog dialog;
    final byte[] bytes;

    PayPrintTask(PayDialog dialog, byte[] bytes) {
        this.dialog = dialog;
        this.bytes = bytes;
    }

    final private Object printReceipt() {
        try {
            ReceiptPrinter printer = new ReceiptPrinter();
            java.util.Vector<Byte> content = ByteConverter.convert(bytes);
            printer.print(dialog.getActivity(), 1, content);
        } catch (Exception e) {
            android.util.Log.e("PayPrintTask", "Receipt printing failed", e);
        }

        return null;
    }

    @Override
    public final Object call(Object o) {
        return printReceipt();
    }
}
