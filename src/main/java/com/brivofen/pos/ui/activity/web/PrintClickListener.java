/*
 * Debounced click listener that the view binding attaches to tv_print; a click forwards the view
 * to WebActivity.print, which starts the invoice print chain.
 */
package com.brivofen.pos.ui.activity.web;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PrintClickListener extends DebouncingOnClickListener {
  final WebActivity_ViewBinding binding;

  final WebActivity activity;

  PrintClickListener(WebActivity_ViewBinding binding, WebActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void doClick(final View view) {
    activity.print(view);
  }
}
