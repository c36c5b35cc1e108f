package com.priratix.meal.callback;

import com.brivofen.pos.dao.order.Order;

/**
 * Callback taking an untyped result in onPay and an Order in onPrint.
 */
public interface PayCallback {
    void onPay(Object data);

    void onPrint(Order order);
}
