/*
 * Forwards each updated PreSaleItem to the presenter's initAttributes.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.fragment.PreSaleItemListener;

final class PreSaleItemInitListener implements PreSaleItemListener {
  final SaleOnlyPriceActivity activity;

  PreSaleItemInitListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemUpdated(PreSaleItem item) {
    this.activity.mPresenter.initAttributes(item);
  }
}
