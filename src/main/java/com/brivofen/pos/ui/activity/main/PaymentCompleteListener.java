/*
 * When the payment dialog closes with an order, prints the HU tax receipt by rate over finPay plus
 * cardPay, e.g. 30.00 and 20.00 give 50.00.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.OrderListener;

final class PaymentCompleteListener implements OrderListener {
    final BalanceRequestCallback parent;

    PaymentCompleteListener(BalanceRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onOrder(Order order) {
        this.parent.owner.activity.printHuTaxByRate(order.finPay + order.cardPay);
    }
}
