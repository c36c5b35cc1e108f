/*
 * Debounced click binding that calls the same select method as SelectClickListener and passes the
 * clicked view; repeat taps that come too quickly are dropped.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SelectItemClickListener extends DebouncingOnClickListener {
    final HotelSaleActivity_ViewBinding binding;
    final HotelSaleActivity activity;

    SelectItemClickListener(HotelSaleActivity_ViewBinding binding, HotelSaleActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.select(view);
    }
}
