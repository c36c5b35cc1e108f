/*
 * When a pre-sale item is chosen, has the presenter check its record against the activity's conf,
 * passing true as the third argument.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnPreSaleItemListener;

final class PreSaleRecordCallback implements OnPreSaleItemListener {
   final SaleActivity activity;

   PreSaleRecordCallback(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPreSaleItemSelected(PreSaleItem item) {
      this.activity.mPresenter.checkPreSaleRecord(item, this.activity.conf, true);
   }
}
