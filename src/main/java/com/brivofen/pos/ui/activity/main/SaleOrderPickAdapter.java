/*
 * Forwards a sale order picked in the dialog to handleSaleOrder on the activity that the request
 * handler holds, so the activity processes the selection.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.api.bean.SaleOrder;
import com.brivofen.pos.ui.dialog.OnOrderSelectedListener;

final class SaleOrderPickAdapter implements OnOrderSelectedListener {

    private final SaleOrdersRequestHandler requestHandler;

    SaleOrderPickAdapter(SaleOrdersRequestHandler handler) {
        this.requestHandler = handler;
    }

    @Override
    public void onOrderSelected(SaleOrder order) {
        this.requestHandler.activity.handleSaleOrder(order);
    }
}
