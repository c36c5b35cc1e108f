/*
 * Callback that lets an order list report a chosen order, or an action taken on one.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.order.Order;

public interface OrderActionListener {
    void onOrderAction(Order order);

    void onOrderSelected(Order order);
}
