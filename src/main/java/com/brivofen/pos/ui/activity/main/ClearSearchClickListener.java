package com.brivofen.pos.ui.activity.main;

import android.view.View;

/**
 * Clears the search by running it with an empty term.
 */
final class ClearSearchClickListener implements View.OnClickListener {
   final SaleActivity activity;

   ClearSearchClickListener(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.showPriceFixedDialog("");
   }
}
