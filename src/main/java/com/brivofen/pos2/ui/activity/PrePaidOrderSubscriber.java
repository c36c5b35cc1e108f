/*
 * Shows a summary of the received order in the activity's tvPreOrder label and passes the order to
 * the navigation bar. The text fills the pre_paid_order_info string with the currency-prefixed net
 * total and the item count. A null order leaves the text null, which hides the label. Errors are
 * ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.dao.order.Order;

final class PrePaidOrderSubscriber extends ApiSubscriber {
    final ScanSaleActivity activity;
    /**
     * Always true here, so the nav bar is updated whenever it exists.
     */
    final boolean notifyEnabled;

    PrePaidOrderSubscriber(ScanSaleActivity activity, Context context) {
        super(context);
        this.activity = activity;
        notifyEnabled = true;
    }

    @Override protected void _onError(String msg) {
    }

    @Override protected void _onNext(Object o, int code) {
        Order order = (Order) o;
        String text = null;
        if (order != null) {
            // The net total subtracts both wiped amounts, e.g. a total of 100 with wipedChange 0.5
            // and wipedReduction 2 gives 97.5.
            double totalAmount = order.total - order.wipedChange - order.wipedReduction;
            text = String.format(activity.getString(R.string
                            .pre_paid_order_info),
                    order.currency + " " + SaleCurrency.getInstance()
                            .formatDecimal(totalAmount),
                    MoneyFormat.formatDouble(order.itemCount)
                            + "");
        }
        activity.tvPreOrder.setText(text);
        activity.tvPreOrder.setVisibility(StringUtils.isEmpty(text) ? View.GONE :
                View.VISIBLE);
        if (notifyEnabled && activity.navBar != null) {
            // Also receives null when there is no order.
            activity.navBar.setCurrentOrder(order);
        }
    }
}
