/*
 * Rx map step for HoldOrderSysDialogFragment0 that turns an order number into that held order's
 * item list, read through DBHelper.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

final class QueryHoldOrderItemsAltFunc implements Func1 {
   final HoldOrderSysDialogFragment0 fragment;

   QueryHoldOrderItemsAltFunc(HoldOrderSysDialogFragment0 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object call(Object input) {
      // The input must be a String order number; any other type throws ClassCastException.
      String orderNo = (String) input;
      return DBHelper.getInstance().getHoldOrderItems(orderNo);
   }
}
