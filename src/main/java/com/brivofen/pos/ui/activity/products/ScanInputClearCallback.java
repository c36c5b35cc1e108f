/*
 * Popup dismiss callback that clears the given text field, resets the activity's popup through
 * clearPopup and hides the soft keyboard for etScanInput.
 */
package com.brivofen.pos.ui.activity.products;

import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

final class ScanInputClearCallback implements DismissCallback {
  final com.brivofen.pos.ui.activity.products.ProductDetailActivity activity;

  final EditText text;

  ScanInputClearCallback(com.brivofen.pos.ui.activity.products.ProductDetailActivity activity,
      EditText text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public final void onDismiss() {
    // Clearing in place keeps the same Editable, so any text watchers on the field still see the
    // removal.
    text.getText().clear();
    ProductDetailActivity.clearPopup(activity);
    CustomKeyboardController.hideSystemSoftInput(activity.mActivity, activity.etScanInput);
  }
}
