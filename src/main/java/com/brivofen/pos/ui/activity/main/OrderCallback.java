/*
 * Receives the order picked after the sale box reloads its pre-order, passes it to the navigation
 * bar fragment and schedules a product sync with false.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.fragment.PrePaidOrderListener;

final class OrderCallback implements PrePaidOrderListener {
    private final PaymentCallback parent;

    OrderCallback(PaymentCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onOrderSelected(Order order) {
        // The activity is reached through PaymentCallback, BalanceNetCallback and
        // SaleScanCallback; without a navigation bar fragment, the selection is dropped.
        if (parent.parent.outer.activity.navBarFragment != null) {
            parent.parent.outer.activity.navBarFragment.setCurrentOrder(order);
            parent.parent.outer.activity.navBarFragment.scheduleProductSync(false);
        }
    }
}
