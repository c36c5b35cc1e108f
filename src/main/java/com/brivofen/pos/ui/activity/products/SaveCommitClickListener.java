/*
 * Forwards a debounced click to ProductDetailActivity.saveCommit with the clicked view, kept apart
 * from the plain save listener so each control calls its own method.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SaveCommitClickListener extends DebouncingOnClickListener {
    final ProductDetailActivity_ViewBinding binding;
    final ProductDetailActivity activity;

    SaveCommitClickListener(ProductDetailActivity_ViewBinding binding, ProductDetailActivity activity){
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view){
        activity.saveCommit(view);
    }
}
