package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.OrderDBHelper;

/**
 * The input is ignored; whatever getPaidOrder returns is passed on, null included.
 */
final class PaidOrderLoader2 implements rx.functions.Func1 {
  final SaleOnlyPriceActivity activity;

  PaidOrderLoader2(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call(Object value) {
    return OrderDBHelper.getInstance().getPaidOrder();
  }
}
