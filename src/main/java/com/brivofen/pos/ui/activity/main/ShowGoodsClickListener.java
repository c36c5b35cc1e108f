/*
 * Click handler set up by SaleOnlyPriceActivity_ViewBinding that forwards the clicked view to
 * showGoods. Extending DebouncingOnClickListener means rapid repeat clicks are ignored until the
 * debounce resets.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowGoodsClickListener extends DebouncingOnClickListener {
    final SaleOnlyPriceActivity_ViewBinding binding;
    final SaleOnlyPriceActivity activity;

    ShowGoodsClickListener(SaleOnlyPriceActivity_ViewBinding binding, SaleOnlyPriceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View p) {
        activity.showGoods(p);
    }
}
