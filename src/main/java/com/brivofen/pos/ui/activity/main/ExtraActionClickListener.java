/*
 * A click starts settlement on the sale box fragment. If that fragment is null, the click does
 * nothing.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

final class ExtraActionClickListener implements View.OnClickListener {
  final SaleOnlyPriceActivity activity;

  ExtraActionClickListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.saleBoxFragment != null) {
      this.activity.saleBoxFragment.performSettlement();
    }

  }
}
