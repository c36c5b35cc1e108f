/*
 * Rx mapping step that ignores its input and resets the activity's errData and saleOrder. It then
 * requests the order through OrderLoadCallback and returns the activity's errData field.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.api.OrderApi;
import com.brivofen.core.api.ErrData;

final class OrderLoadTask implements rx.functions.Func1 {
    final OrderListActivity activity;
    final long orderId;

    OrderLoadTask(OrderListActivity activity, long id) {
        this.activity = activity;
        orderId = id;
    }

    public final Object call(Object input) {
        activity.errData = new ErrData();
        activity.saleOrder = null;
        OrderApi.getInstance().getOrder(orderId, 999).subscribe(new OrderLoadCallback(this, activity.mActivity));
        // Returns whatever errData holds once subscribe returns, which is either the fresh ErrData
        // or the value the callback wrote.
        return activity.errData;
    }
}
