/*
 * Passes a pre-paid order chosen from the list that onPayResult reloads on to the nav bar as its
 * current order; if no nav bar fragment exists, nothing happens.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.fragment.PrePaidOrderListener;

final class PaidOrderHandler implements PrePaidOrderListener {

    private final BalanceEventHandler eventHandler;

    PaidOrderHandler(BalanceEventHandler balanceDialogCallback) {
        this.eventHandler = balanceDialogCallback;
    }

    @Override
    public void onOrderSelected(Order order) {
        if (this.eventHandler.parentCallback.activity.navBarFragment != null) {
            this.eventHandler.parentCallback.activity.navBarFragment.setCurrentOrder(order);
        }
    }
}
