package com.priratix.meal.callback;

import com.brivofen.pos.dao.order.Order;

/**
 * Single-method callback that receives an Order through onOrderPrint.
 */
public interface OrderPrintCallback {
    void onOrderPrint(Order order);
}
