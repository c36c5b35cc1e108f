package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnPreSaleItemListener;
import com.brivofen.pos.ui.presenter.PosPresenter;

/**
 * Passes the chosen pre-sale item to the presenter's record check, together with the activity's
 * current config.
 */
final class PreSaleRecordCallback implements OnPreSaleItemListener {
   final SaleActivity activity;

   PreSaleRecordCallback(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPreSaleItemSelected(PreSaleItem item) {
      ((PosPresenter)this.activity.mPresenter).checkPreSaleRecord(item, this.activity.conf, true);
   }
}
