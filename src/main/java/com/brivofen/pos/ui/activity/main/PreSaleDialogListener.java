/*
 * Forwards an updated pre-sale item to the activity's presenter, which shows the sale dialog for
 * that item.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.fragment.PreSaleItemListener;

final class PreSaleDialogListener implements PreSaleItemListener {
   final SaleActivity activity;

   PreSaleDialogListener(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemUpdated(PreSaleItem item) {
      this.activity.mPresenter.showSaleDialog(item);
   }
}
