/*
 * Debounced click forwarder for TableOrderActivity. DebouncingOnClickListener filters rapid repeat
 * clicks, and doClick then passes the clicked view to clickEvent, which tells views apart by that
 * argument.
 */
package com.priratix.meal.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TableOrderClickListener extends DebouncingOnClickListener {
    final TableOrderActivity_ViewBinding binding;
    final TableOrderActivity activity;

    TableOrderClickListener(TableOrderActivity_ViewBinding binding, TableOrderActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickEvent(view);
    }
}
