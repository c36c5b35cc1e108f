/*
 * A Butter Knife debounced click handler that passes the clicked view to the activity's
 * showSaleOption; taps inside the debounce window are dropped.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WholesaleSaleOptionClickListener extends DebouncingOnClickListener {
    final WholesaleActivity_ViewBinding binding;
    final WholesaleActivity activity;

    WholesaleSaleOptionClickListener(WholesaleActivity_ViewBinding wholeSaleActivity_ViewBinding1, WholesaleActivity wholeSaleActivity2) {
        this.binding = wholeSaleActivity_ViewBinding1;
        this.activity = wholeSaleActivity2;
    }
    public final void doClick(View view) {
        activity.showSaleOption(view);
    }
}
