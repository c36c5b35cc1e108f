/*
 * Forwards a printed order to the fragment's fiscalCallback with the fragment's fiscalType as read
 * at print time, not when the listener was built.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.order.Order;
import com.priratix.meal.callback.OrderPrintCallback;

final class OrderSelectListener implements OrderPrintCallback {
    final BalanceDialogFragment fragment;

    OrderSelectListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOrderPrint(Order order) {
        this.fragment.fiscalCallback.onOrderSelected(this.fragment.fiscalType, order);
    }
}
