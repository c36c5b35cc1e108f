package com.brivofen.pos.ui.activity.main;

import android.view.View;

/**
 * Opens the quick sale dialog with no barcode.
 */
final class QuickSaleClickListener implements View.OnClickListener {
   final SaleActivity activity;

   QuickSaleClickListener(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.showPriceFixedDialog("");
   }
}
