/*
 * Debounced click listener made by the view binding that forwards the clicked view to
 * showSaleOption. DebouncingOnClickListener ignores further clicks until the first one has been
 * handled.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SaleOptionClickListener extends DebouncingOnClickListener {
    final SaleArtNumActivity activity;
    final SaleArtNumActivity_ViewBinding binding;

    SaleOptionClickListener(SaleArtNumActivity_ViewBinding saleArtNumActivity_ViewBinding, SaleArtNumActivity saleArtNumActivity) {
        this.binding = saleArtNumActivity_ViewBinding;
        this.activity = saleArtNumActivity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.showSaleOption(p0);
    }
}
