/*
 * Click handler set up by SaleOnlyPriceActivity_ViewBinding that forwards the clicked view to
 * showSaleOption. As a DebouncingOnClickListener, it ignores rapid repeat clicks until the
 * debounce resets.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowSaleOptionClickListener extends DebouncingOnClickListener {
    final SaleOnlyPriceActivity_ViewBinding binding;
    final SaleOnlyPriceActivity activity;

    ShowSaleOptionClickListener(SaleOnlyPriceActivity_ViewBinding binding, SaleOnlyPriceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.showSaleOption(v);
    }
}
