/*
 * Forwards a click on the bound goods view to the activity's showGoods, with repeated clicks
 * debounced by the Butter Knife base class.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GoodsClickListener extends DebouncingOnClickListener {
    final WholesaleActivity_ViewBinding binding;
    final WholesaleActivity activity;

    GoodsClickListener(WholesaleActivity_ViewBinding binding, WholesaleActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    public final void doClick(View view) {
        activity.showGoods(view);
    }
}
