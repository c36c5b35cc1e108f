package com.brivofen.pos.ui.activity.order;

import com.brivofen.api.bean.SaleOrder;
import com.brivofen.pos.ui.fragment.SaleOrderActionListener;

final class OrderSelectionListener implements SaleOrderActionListener
{
    final OrderListActivity activity;
    
    OrderSelectionListener(final OrderListActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Order actions are ignored here.
     */
    @Override
    public void onOrderAction(final SaleOrder saleOrder) {
    }
    
    @Override
    public void onOrderSelected(final SaleOrder saleOrder) {
        // The order is stored before releasePrinter runs, so that method sees the new
        // selection.
        this.activity.saleOrder = saleOrder;
        this.activity.releasePrinter();
    }
}
