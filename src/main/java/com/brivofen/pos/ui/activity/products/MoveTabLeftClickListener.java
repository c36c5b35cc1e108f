/*
 * Debounced click handler from the product list's view binding that passes the clicked view to the
 * activity's moveToTabLeft; ButterKnife's base class drops rapid repeat clicks, and the stored
 * binding is not read here.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoveTabLeftClickListener extends DebouncingOnClickListener {

    final ProductListActivity_ViewBinding binding;

    final ProductListActivity activity;

    MoveTabLeftClickListener(ProductListActivity_ViewBinding productListActivity_ViewBinding, ProductListActivity productListActivity) {
        binding = productListActivity_ViewBinding;
        activity = productListActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.moveToTabLeft(view);
    }

}
