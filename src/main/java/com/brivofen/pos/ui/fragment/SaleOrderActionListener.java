/*
 * Callback for choosing a sale order and for acting on one.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.SaleOrder;

public interface SaleOrderActionListener {
    void onOrderSelected(SaleOrder selectedOrder);

    void onOrderAction(SaleOrder order);
}
