/*
 * Click handler that delegates to OrderActivity.checkGrantPrivileges; the clicked view is not
 * inspected, so every view it is attached to triggers the same check.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

final class OrderActivityPrimaryClickListener implements View.OnClickListener
{
    private final OrderActivity activity;
    
    OrderActivityPrimaryClickListener(final OrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.checkGrantPrivileges();
    }
}
