/*
 * A Butter Knife debounced click that forwards the clicked view to the activity's showGoods, so
 * rapid repeat taps are dropped before they reach it.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ArtPriceShowGoodsClickListener extends DebouncingOnClickListener {

    @Override
    public final void doClick(View p) {
        activity.showGoods(p);
    }
    ArtPriceShowGoodsClickListener(SaleArtPriceActivity_ViewBinding b, SaleArtPriceActivity a) {
        binding = b;
        activity = a;
    }
    final SaleArtPriceActivity activity;
    final SaleArtPriceActivity_ViewBinding binding;
}
