/*
 * On dismiss, shows the system soft input for the search field, focuses it and selects all its
 * text so new typing replaces it, then asks the activity to refresh the sales total.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

final class KeyboardReadyCallback implements DismissCallback {
   final SaleActivity activity;

   KeyboardReadyCallback(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss() {
      CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
      this.activity.autoTextView.requestFocus();
      this.activity.autoTextView.setSelection(0, this.activity.autoTextView.length());
      this.activity.requestSalesTotal();
   }
}
