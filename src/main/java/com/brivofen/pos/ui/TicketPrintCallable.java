/*
 * Rx mapping step that takes an Order and starts ReceiptPrinter on it in the activity's restaurant
 * mode. The bitmap goes to TicketPrintCallback, and the step itself returns null.
 */
package com.brivofen.pos.ui;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.label.ReceiptPrinter;

final class TicketPrintCallable implements rx.functions.Func1 {
    final PrintTicketBaseActivity activity;

    TicketPrintCallable(PrintTicketBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object o) {
        Order order = (Order) o;
        ReceiptPrinter printer = new ReceiptPrinter(activity.mActivity);
        printer.print(order, activity.restaurantMode, new TicketPrintCallback(this));
        return null;
    }
}
