/*
 * Click handler that delegates to OrderActivity.uploadPendingOrders; the clicked view is not
 * inspected, so every view it is attached to starts the same upload.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

final class OrderActivitySecondaryClickListener implements View.OnClickListener
{
    private final OrderActivity activity;
    
    OrderActivitySecondaryClickListener(final OrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.uploadPendingOrders();
    }
}
