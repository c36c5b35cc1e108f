/*
 * Debounced click listener that the view binding attaches to tv_print_a4; a click forwards to
 * WebActivity.printWeb, which opens PrintPdfActivity.
 */
package com.brivofen.pos.ui.activity.web;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PrintWebClickListener extends DebouncingOnClickListener {
  final WebActivity_ViewBinding binding;

  final WebActivity activity;

  PrintWebClickListener(WebActivity_ViewBinding binding, WebActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void doClick(final View view) {
    activity.printWeb(view);
  }
}
