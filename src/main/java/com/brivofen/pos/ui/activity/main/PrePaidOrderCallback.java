/*
 * Shows a summary of a pre-paid order in the activity's pre-order text view: the net amount with
 * its currency, and the item count. A null order clears and hides the view. When the callback is
 * built with prePaid true, the order also goes to the nav bar if one exists. Errors are ignored.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.helper.SaleCurrency;

final class PrePaidOrderCallback extends ApiSubscriber {
   final SaleActivity activity;
   final boolean prePaid;

   PrePaidOrderCallback(SaleActivity activity, Context context, boolean prePaid) {
      super(context);
      this.activity = activity;
      this.prePaid = prePaid;
   }

   @Override
   protected final void _onError(String msg) {
   }

   @Override
   protected final void _onNext(Object result, int code) {
      Order order = (Order)result;
      String info = null;
      if(order != null) {
         // Net amount; for example total 100, wiped change 0.3 and wiped reduction 5 give 94.7.
         double amount = order.total-order.wipedChange-order.wipedReduction;
         String format = this.activity.getString(R.string.pre_paid_order_info);
         Object[] args = new Object[2];
         String currency = order.currency;
         SaleCurrency.getInstance();
         args[0] = currency + " " + SaleCurrency.formatDecimal(amount);
         args[1] = MoneyFormat.formatDouble(order.itemCount);
         info = String.format(format, args);
      }

      this.activity.tvPreOrder.setText(info);
      // The view stays visible only while there is summary text to show.
      this.activity.tvPreOrder.setVisibility(!StringUtils.isEmpty(info)?View.VISIBLE:View.GONE);
      // With prePaid set, a null order is still passed to the nav bar.
      if(this.prePaid && this.activity.navBar != null) {
         this.activity.navBar.setCurrentOrder(order);
      }

   }
}
