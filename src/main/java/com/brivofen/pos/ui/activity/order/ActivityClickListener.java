/*
 * Click handler for an OrderListActivity view that opens the invoice filter dialog, but only once
 * a sale order has been selected.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener
{
    final OrderListActivity activity;
    
    ActivityClickListener(final OrderListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // With no selected order there is nothing to filter, so the click is ignored.
        if (this.activity.saleOrder == null) {
            return;
        }
        OrderListActivity.showInvoiceFilterDialog(this.activity);
    }
}
