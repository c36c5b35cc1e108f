/*
 * A Runnable that hides the activity's soft input when it runs, so the hide can be posted to
 * happen later.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.SoftInputUtils;

final class HideSoftInputRunnable implements Runnable {
  final SaleOnlyPriceActivity activity;

  HideSoftInputRunnable(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    SoftInputUtils.hideSoftInput(this.activity.mActivity);
  }
}
