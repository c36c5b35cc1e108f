/*
 * Debounced click binding for the hotel sale screen that forwards the clicked view to the
 * activity's removeDesk method; repeat taps that come too quickly are dropped.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveDeskClickListener extends DebouncingOnClickListener {
    final HotelSaleActivity_ViewBinding binding;
    final HotelSaleActivity activity;

    RemoveDeskClickListener(HotelSaleActivity_ViewBinding binding, HotelSaleActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.removeDesk(view);
    }
}
