/*
 * Shows a summary of a pre-paid order in the fragment's preOrderView and can forward the order to
 * a listener. The summary holds the amount due in the order's currency and the item count. A null
 * order clears and hides the view.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.helper.SaleCurrency;

final class PrePaidOrderSubscriber extends ApiSubscriber {
    final SaleBoxFragment fragment;
    final boolean notify;
    final PrePaidOrderListener listener;

    PrePaidOrderSubscriber(SaleBoxFragment fragment, Context context, boolean notify, PrePaidOrderListener listener) {
        super(context);
        this.fragment = fragment;
        this.notify = notify;
        this.listener = listener;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object object, int code) {
        Order order = (Order) object;
        String info = null;
        if (order != null) {
            // Amount due, e.g. total 100, wipedChange 0.3 and wipedReduction 5 give 94.7.
            double amount = order.total - order.wipedChange - order.wipedReduction;
            String format = this.fragment.getString(R.string.pre_paid_order_info);
            SaleCurrency.getInstance();
            info = String.format(format, new Object[]{order.currency + " " + SaleCurrency.formatDecimal(amount), MoneyFormat.formatDouble(order.itemCount)});
        }

        this.fragment.preOrderView.setText(info);
        // 8 and 0 are View.GONE and View.VISIBLE, so the view is hidden whenever info is null or
        // empty.
        this.fragment.preOrderView.setVisibility(StringUtils.isEmpty(info) ? 8 : 0);
        // The listener is called only when notify is set, and receives the order even when it is
        // null.
        if (this.notify && this.listener != null) {
            this.listener.onOrderSelected(order);
        }

    }
}
