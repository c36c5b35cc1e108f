/*
 * Rx subscriber that receives an order and shows it in the pre-order label. An order fills a
 * formatted string with currency, net total and item count. The label is hidden when that string
 * is empty. When showPanel was given, the order is also passed to the nav bar fragment if one
 * exists.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.helper.SaleCurrency;

final class PrePaidOrderCallback extends ApiSubscriber {
    final WholesaleActivity activity;
    final boolean showPanel;

    PrePaidOrderCallback(WholesaleActivity activity, Context context, boolean showPanel) {
        super(context);
        this.activity = activity;
        this.showPanel = showPanel;
    }

    @Override
    protected void _onNext(Object data, int index) {
        double total;
        String preOrderContent = null;
        Order order = (Order) data;
        if (order != null) {
            // Net total subtracts both wiped amounts: total 100, wipedChange 0.4 and
            // wipedReduction 5 give 94.6.
            total = (order.total - order.wipedChange) - order.wipedReduction;
            String string = this.activity.getString(R.string.pre_paid_order_info);
            Object[] objArr = new Object[2];
            // The first format argument joins the order's currency and the net total, formatted
            // through SaleCurrency, with one space between them.
            objArr[0] = order.currency + " " + SaleCurrency.getInstance().formatDecimal(total);
            objArr[1] = MoneyFormat.formatDouble(order.itemCount);
            preOrderContent = String.format(string, objArr);
        }
        this.activity.tvPreOrder.setText(preOrderContent);
        // A null order leaves the text null.
        this.activity.tvPreOrder.setVisibility(StringUtils.isEmpty(preOrderContent) ? View.GONE : View.VISIBLE);
        // With showPanel set, the nav bar gets the order even when it is null.
        if (this.showPanel && this.activity.navBarFragment != null) {
            this.activity.navBarFragment.setCurrentOrder(order);
        }
    }

    /**
     * Errors are ignored, so the label and nav bar keep whatever they showed before.
     */
    @Override
    protected void _onError(String message) {
    }
}
