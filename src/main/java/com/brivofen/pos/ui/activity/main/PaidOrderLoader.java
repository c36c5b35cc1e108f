/*
 * Rx mapping function that ignores its input and returns the paid order read through the order
 * database helper singleton.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.OrderDBHelper;

import rx.functions.Func1;

final class PaidOrderLoader implements Func1 {
   final SaleActivity activity;

   PaidOrderLoader(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object call(Object input) {
      return OrderDBHelper.getInstance().getPaidOrder();
   }
}
