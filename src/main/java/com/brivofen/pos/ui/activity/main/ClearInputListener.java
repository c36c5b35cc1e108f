/*
 * On dismiss, empties the activity's autoTextView and the captured input, clears the filter popup,
 * and then hides the system soft input bound to autoTextView.
 */
package com.brivofen.pos.ui.activity.main;

import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

final class ClearInputListener implements DismissCallback {
  final SaleOnlyPriceActivity activity;
  final EditText input;

  ClearInputListener(SaleOnlyPriceActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public final void onDismiss() {
    this.activity.autoTextView.getText().clear();
    this.input.getText().clear();
    this.activity.clearFilterPopup();
    CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
  }
}
