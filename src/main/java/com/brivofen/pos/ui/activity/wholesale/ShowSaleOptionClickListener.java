/*
 * Debounced click handler that passes the clicked view to the activity's sale option display.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowSaleOptionClickListener extends DebouncingOnClickListener {

    @Override
    public final void doClick(View p) {
        activity.showSaleOption(p);
    }
    ShowSaleOptionClickListener(SaleArtPriceActivity_ViewBinding b, SaleArtPriceActivity a) {
        binding = b;
        activity = a;
    }
    final SaleArtPriceActivity activity;
    final SaleArtPriceActivity_ViewBinding binding;
}
