/*
 * Shows the result of a pre-order request. A non-null Order is formatted as the amount due and the
 * item count into tvPreOrder. The label is hidden when there is no text, and the order is passed
 * on to the nav bar fragment.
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

final class PreOrderCallback extends ApiSubscriber {
  final SaleOnlyPriceActivity activity;
  final boolean notifyListener;

  PreOrderCallback(SaleOnlyPriceActivity activity, Context context) {
    super(context);
    this.activity = activity;
    // Always true here, since this constructor is the only one.
    this.notifyListener = true;
  }

  @Override
  protected final void _onNext(Object result, int code) {
    Order order = (Order)result;
    String info = null;
    if (order != null) {
      // The amount due is the total minus both wiped amounts. For example, a total of 100 with
      // wipedChange 0.5 and wipedReduction 2 gives 97.5.
      double amount = order.total - order.wipedChange - order.wipedReduction;
      String format = this.activity.getString(R.string.pre_paid_order_info);
      // The first argument is the currency code, a space and the formatted amount. The second is
      // the formatted itemCount.
      Object[] args = new Object[]{order.currency + " " + SaleCurrency.getInstance().formatDecimal(amount), MoneyFormat.formatDouble(order.itemCount)};
      info = String.format(format, args);
    }

    this.activity.tvPreOrder.setText(info);
    this.activity.tvPreOrder.setVisibility(!StringUtils.isEmpty(info) ? View.VISIBLE : View.GONE);
    if (this.notifyListener && this.activity.navBarFragment != null) {
      // This runs even when order is null, passing null on to the nav bar.
      this.activity.navBarFragment.setCurrentOrder(order);
    }

  }

  /**
   * Errors leave the label and the nav bar unchanged.
   */
  @Override
  protected final void _onError(String message) {
  }
}
