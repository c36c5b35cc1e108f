/*
 * Click handler that passes its activity to the static OrderListActivity.loadOrderDetails; the
 * clicked view itself is not inspected.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

final class OrderListButtonListener implements View.OnClickListener
{
    final OrderListActivity activity;
    
    OrderListButtonListener(final OrderListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        OrderListActivity.loadOrderDetails(this.activity);
    }
}
