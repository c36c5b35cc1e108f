/*
 * Butter Knife debounced click listener that forwards the clicked view to the activity's
 * showSaleOption, ignoring rapid repeat clicks and holding the view binding as well.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowSaleOptionClickListener extends DebouncingOnClickListener {
  ShowSaleOptionClickListener(ScanSaleActivity_ViewBinding binding, ScanSaleActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View p0) {
    activity.showSaleOption(p0);
  }
  
  final ScanSaleActivity_ViewBinding binding;
  final ScanSaleActivity activity;
}
