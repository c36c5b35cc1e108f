/*
 * Takes an order from an ApiSubscriber stream and shows a one-line summary of it in the activity's
 * tvPreOrder, hiding that view when the order is null. With showPreOrderInfo set and a nav bar
 * fragment present, the same order, possibly null, also goes to that fragment, followed by
 * scheduleProductSync(false). Errors are ignored.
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

final class PreOrderSubscriber extends ApiSubscriber {
    final SaleArtNumActivity activity;
    final boolean showPreOrderInfo;

    PreOrderSubscriber(SaleArtNumActivity activity, Context context, boolean showPreOrderInfo) {
        super(context);
        this.activity = activity;
        this.showPreOrderInfo = showPreOrderInfo;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object object, int code) {
        Order order = (Order) object;
        String text;
        if (order != null) {
            // The amount shown is the total less both wiped amounts. For example, total 100.00
            // with wipedChange 0.30 and wipedReduction 5.00 gives 94.70, formatted with the
            // order's currency in front.
            double finalMoney = order.total - order.wipedChange - order.wipedReduction;
            String formatString = activity.getString(R.string.pre_paid_order_info);
            Object[] formatArgs = new Object[2];
            String currency = order.currency;
            SaleCurrency.getInstance();
            formatArgs[0] = currency + " " + SaleCurrency.formatDecimal(finalMoney);
            formatArgs[1] = MoneyFormat.formatDouble(order.itemCount);
            text = String.format(formatString, formatArgs);
        } else {
            text = null;
        }
        activity.tvPreOrder.setText(text);
        // A null order leaves text null, so the view is emptied and set to GONE.
        activity.tvPreOrder.setVisibility(!StringUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        if (this.showPreOrderInfo && activity.navBarFragment != null) {
            activity.navBarFragment.setCurrentOrder(order);
            activity.navBarFragment.scheduleProductSync(false);
        }
    }

}
