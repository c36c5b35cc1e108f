/*
 * Click handler that asks the activity's sale box to perform settlement, and does nothing while no
 * sale box is attached.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
   final SaleActivity activity;

   ActionClickListener(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      if(this.activity.saleBox != null) {
         this.activity.saleBox.performSettlement();
      }

   }
}
