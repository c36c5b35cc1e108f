/*
 * Debounced click handler based on ButterKnife's DebouncingOnClickListener that forwards the
 * clicked view to AddProductActivity.submitSale, so taps that arrive before the debounce resets
 * are dropped instead of submitting again.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SubmitSaleClickListener extends DebouncingOnClickListener {
  final com.brivofen.pos.ui.activity.products.AddProductActivity_ViewBinding binding;

  final com.brivofen.pos.ui.activity.products.AddProductActivity activity;

  SubmitSaleClickListener(com.brivofen.pos.ui.activity.products.AddProductActivity_ViewBinding binding,
      com.brivofen.pos.ui.activity.products.AddProductActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.submitSale(view);
  }
}
