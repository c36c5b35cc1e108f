/*
 * Rebuilds the order fragment's filter from a check box's state and refreshes the list.
 */
package com.brivofen.pos.ui.activity.order;

import android.widget.CompoundButton;

import com.brivofen.pos2.bean.OrderFilter;

final class SyncFilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderActivity activity;

    SyncFilterCheckListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        OrderFilter filter;
        // Checked gives a filter with isSync 0 and unchecked one with isSync -1. A fresh filter
        // replaces the old one each time, so every other filter field returns to its default.
        if (isChecked) {
            filter = new OrderFilter();
            filter.isSync = 0;
        } else {
            filter = new OrderFilter();
            filter.isSync = -1;
        }
        activity.orderFragment.filter = filter;
        activity.orderFragment.onRefresh();
    }
}
