/*
 * Mirrors a check box's state onto OrderListActivity.setTransportEnabled, passing true when
 * checked and false when unchecked.
 */
package com.brivofen.pos.ui.activity.order;

import android.widget.CompoundButton;

 final class OrderListCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final OrderListActivity activity;

    OrderListCheckListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.setTransportEnabled(isChecked);
    }
}
