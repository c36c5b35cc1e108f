/*
 * Row button that asks SaleFragment to remove the item at the captured position.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class SaleItemRemoveListener implements View.OnClickListener {
   private final SaleFragment fragment;
   private final int position;

   SaleItemRemoveListener(SaleFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      this.fragment.removeItem(this.position);
   }
}
