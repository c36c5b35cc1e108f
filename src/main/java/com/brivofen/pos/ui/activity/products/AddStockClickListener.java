/*
 * Routes a click on the add-stock control to ProductDetailActivity.addNewStock with the clicked
 * view, and the butterknife base class drops rapid repeat clicks before doClick runs.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AddStockClickListener extends DebouncingOnClickListener{
    final ProductDetailActivity_ViewBinding binding;
    final ProductDetailActivity activity;
    AddStockClickListener(ProductDetailActivity_ViewBinding binding,ProductDetailActivity activity){
        this.binding=binding;
        this.activity=activity;
    }
    @Override
    public void doClick(View view){
        activity.addNewStock(view);
    }
}
