package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

/**
 * Tapping shows the soft keyboard for this input; enter in OnlyPricePopupSearchKeyListener hides it again.
 */
final class KeyboardClickListener implements View.OnClickListener {
  final SaleOnlyPriceActivity activity;
  final EditText input;

  KeyboardClickListener(SaleOnlyPriceActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public final void onClick(View view) {
    CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.input);
  }
}
