/*
 * Receives the pre-paid order that PrePaidOrderSubscriber loaded.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.order.Order;

public interface PrePaidOrderListener {
    void onOrderSelected(Order order);
}
