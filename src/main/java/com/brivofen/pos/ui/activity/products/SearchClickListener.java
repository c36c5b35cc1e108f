/*
 * Turns a click on the detail screen's search control into a call to ProductDetailActivity.search
 * with the clicked view, and the butterknife base class filters out rapid repeat clicks.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchClickListener extends DebouncingOnClickListener{
    final ProductDetailActivity_ViewBinding binding;
    final ProductDetailActivity activity;
    SearchClickListener(ProductDetailActivity_ViewBinding binding, ProductDetailActivity activity){
        this.binding=binding;
        this.activity=activity;
    }
    @Override
    public void doClick(View view){
            activity.search(view);
    }
}
