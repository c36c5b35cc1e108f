/*
 * Debounced click handler from the add-product screen's view binding that passes the clicked view
 * to the activity's reset; ButterKnife's base class drops rapid repeat clicks, and the stored
 * binding is not read here.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ResetClickListener extends DebouncingOnClickListener {

    final AddProductActivity_ViewBinding binding;

    final AddProductActivity activity;

    ResetClickListener(AddProductActivity_ViewBinding addProductActivity_ViewBinding, AddProductActivity addProductActivity) {
        binding = addProductActivity_ViewBinding;
        activity = addProductActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.reset(view);
    }

}
