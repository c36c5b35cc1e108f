/*
 * On click, shows the system soft keyboard for the product detail scan input through
 * CustomKeyboardController.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ShowScanKeyboardListener implements View.OnClickListener {
   final ProductDetailActivity activity;

   ShowScanKeyboardListener(ProductDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.activity.etScanInput);
   }
}
