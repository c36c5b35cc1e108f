/*
 * When a salesman row is picked, sets the fragment's shift-summary title to that salesman's name
 * and reloads knots for that salesman's id.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.SaleBean;
import com.brivofen.pos.ui.adapter.OnSaleSelectedListener;

final class SaleSelectionListener implements OnSaleSelectedListener {
  SaleSelectionListener(DailySaleLoadSubscriber dailySaleLoadSubscriber) {
    this.loader = dailySaleLoadSubscriber;
  }

  final DailySaleLoadSubscriber loader;

  @Override
  public void onSaleSelected(SaleBean sale) {
    loader.owner.shiftSummaryTitle = sale.SaleName;
    loader.owner.loadDailyKnots(sale.SaleId);
  }
}
