/*
 * Sends a click on the save control to ProductDetailActivity.save with the clicked view, and the
 * butterknife base class drops rapid repeat clicks before doClick runs.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SaveClickListener extends DebouncingOnClickListener{
    final ProductDetailActivity_ViewBinding binding;
    final ProductDetailActivity activity;
    SaveClickListener(ProductDetailActivity_ViewBinding binding, ProductDetailActivity activity){
        this.binding=binding;
        this.activity=activity;
    }
    @Override
    public void doClick(View view){
        activity.save(view);
    }
}
