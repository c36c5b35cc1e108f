/*
 * Takes the Order emitted upstream and hands it to ReceiptPrinter together with the fragment's
 * payable total, skip flag and prefs. PrintCallback prints the finished bitmap, and null is passed
 * downstream.
 */
package com.brivofen.pos.ui.dialog;

import rx.functions.Func1;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.label.ReceiptPrinter;

final class PrintOrderCall implements Func1 {
    final BalanceDialogFragment fragment;

    PrintOrderCall(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final Object call(Object obj) {
        Order order = (Order) obj;
        new ReceiptPrinter(fragment.getActivity()).print(
                order, fragment.payableTotal, fragment.skipPrint, fragment.prefs,
                new PrintCallback(this));

        return null;
    }
}
