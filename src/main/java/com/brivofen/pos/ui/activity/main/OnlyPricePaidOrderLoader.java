/*
 * An Rx step that ignores its input and loads the paid order through OrderDBHelper.getPaidOrder.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.OrderDBHelper;

final class OnlyPricePaidOrderLoader implements rx.functions.Func1 {
  final SaleOnlyPriceActivity activity;

  OnlyPricePaidOrderLoader(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call(Object value) {
    return OrderDBHelper.getInstance().getPaidOrder();
  }
}
