/*
 * Subscriber that receives the held-order list for HoldOrderSysDialogFragment0, adds it to the
 * order adapter, and then loads the details of the first order received.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.sale.HoldOrder;

import java.util.List;

final class LoadHoldOrdersAltSubscriber extends ApiSubscriber {
    final HoldOrderSysDialogFragment0 fragment;

    LoadHoldOrdersAltSubscriber(HoldOrderSysDialogFragment0 fragment, Context context) {
        super(context, true);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String message) {

    }

    @Override
    protected final void _onNext(Object result, int code) {
        List<HoldOrder> orders;
        // The result must be a List of HoldOrder; it is handed to the adapter before the empty
        // check runs.
        fragment.orderAdapter.addItems(orders = (List) result);
        // With an empty result, no detail load starts and the item list keeps what it showed
        // before.
        if (!ListUtils.isEmpty(orders)) {
            fragment.loadOrders(orders.get(0).orderNo);
        }
    }
}
