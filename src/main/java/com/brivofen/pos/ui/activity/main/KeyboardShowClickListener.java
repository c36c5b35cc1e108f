/*
 * A click shows the system keyboard for the activity's autoTextView, whatever view was clicked.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import com.brivofen.core.util.UIHelper;

final class KeyboardShowClickListener implements View.OnClickListener {
  final SaleOnlyPriceActivity activity;

  KeyboardShowClickListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    UIHelper.showSystemKeyBoard(this.activity.autoTextView);
  }
}
