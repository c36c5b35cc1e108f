/*
 * Click handler bound to one SaleOrder that asks the sale order list fragment to load that order's
 * details; the order is fixed when the listener is created.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.api.bean.SaleOrder;

final class SaleOrderClickListener implements View.OnClickListener {
    private final SaleOrderListFragment fragment;
    private final SaleOrder order;

    SaleOrderClickListener(SaleOrderListFragment fragment, SaleOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadOrderDetails(order);
    }
}
