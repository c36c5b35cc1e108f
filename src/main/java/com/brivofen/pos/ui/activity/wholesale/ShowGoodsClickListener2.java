package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler created by the view binding. It forwards the clicked view to showGoods.
 */
final class ShowGoodsClickListener2 extends DebouncingOnClickListener {

    @Override
    public final void doClick(View p) {
        activity.showGoods(p);
    }
    ShowGoodsClickListener2(SaleArtPriceActivity_ViewBinding b, SaleArtPriceActivity a) {
        binding = b;
        activity = a;
    }
    final SaleArtPriceActivity activity;
    final SaleArtPriceActivity_ViewBinding binding;
}
