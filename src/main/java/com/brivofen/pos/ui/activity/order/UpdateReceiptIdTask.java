/*
 * Rx mapping step that sends receipt ids to the server, for the given order or, when that is null,
 * for each order from getFiscalOrders. Each order gets its own updateReceiptId request. Its
 * UpdateReceiptIdSubscriber carries the order's position and the batch size for the progress text.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.api.OrderApi;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;

import java.util.ArrayList;
import java.util.List;

final class UpdateReceiptIdTask implements rx.functions.Func1 {
    final OrderActivity activity;
    final Order order;

    UpdateReceiptIdTask(final OrderActivity activity, final Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public Object call(final Object value) {
        List<Order> waitOrders = new ArrayList<>();
        if (order != null) {
            waitOrders.add(order);
        } else {
            waitOrders = OrderDBHelper.getInstance().getFiscalOrders();
        }
        int ordersSize = waitOrders.size();
        for (int i = 0; i < waitOrders.size(); i++) {
            // Once activity.uploadAborted is set, no further requests are sent. Requests already
            // subscribed are not cancelled, and the method returns null either way.
            if (activity.uploadAborted) {
                return null;
            }
            final Order waitOrder = waitOrders.get(i);
            Logger.e("SK_register", "update receiptId request: orderNo = " + waitOrder.orderNo + ", orderId = " + waitOrder.saleOrderId + ", receiptId = " + waitOrder.fiscalId);
            OrderApi.getInstance().updateReceiptId(waitOrder.saleOrderId, waitOrder.fiscalId).subscribe(new UpdateReceiptIdSubscriber(this, activity.mActivity, i, ordersSize, waitOrder));
        }
        return null;
    }

}
