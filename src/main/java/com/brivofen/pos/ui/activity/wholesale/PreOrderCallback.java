/*
 * Fills the previous-order label from a loaded Order. _onNext puts the net amount with its
 * currency and the item count into the pre_paid_order_info string. It shows the label only when
 * text results. When asked, it also passes the order to the nav bar and schedules a product sync.
 * Errors are ignored.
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

/**
 * 上一笔已付订单信息回调
 */
final class PreOrderCallback extends ApiSubscriber {
    final SaleArtPriceActivity activity;
    final boolean updateNavBar;

    PreOrderCallback(SaleArtPriceActivity saleArtPriceActivity, Context context, boolean updateNavBar) {
        super(context);
        this.activity = saleArtPriceActivity;
        this.updateNavBar = updateNavBar;
    }

    @Override
    protected final void _onNext(Object result, int i) {
        Order order = (Order) result;
        String text = null;
        if (order != null) {
            // The net amount subtracts both wiped amounts from the total: for example, total
            // 100.00, wipedChange 0.50 and wipedReduction 5.00 give 94.50.
            double netAmount = (order.total - order.wipedChange) - order.wipedReduction;
            String string = this.activity.getString(R.string.pre_paid_order_info);
            Object[] formatArgs = new Object[2];
            String currency = order.currency;
            SaleCurrency.getInstance();
            formatArgs[0] = currency + " " + SaleCurrency.formatDecimal(netAmount);
            formatArgs[1] = MoneyFormat.formatDouble(order.itemCount);
            text = String.format(string, formatArgs);
        }
        this.activity.tvPreOrder.setText(text);
        // A null order leaves the text null, so the label is GONE. Otherwise it is VISIBLE.
        this.activity.tvPreOrder.setVisibility(!StringUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        // The nav bar update also runs for a null order, which then becomes its current order.
        if (this.updateNavBar && this.activity.navBarFragment != null) {
            this.activity.navBarFragment.setCurrentOrder(order);
            this.activity.navBarFragment.scheduleProductSync(false);
        }
    }

    @Override
    protected final void _onError(String str) {
    }
}
