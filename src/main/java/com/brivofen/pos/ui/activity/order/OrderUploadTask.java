/*
 * A map step that sets the order's receipt type from the activity config and starts an upload with
 * the given key, reporting through UploadCallback.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.pos.dao.UploadHelper;
import com.brivofen.pos.dao.order.Order;

final class OrderUploadTask implements rx.functions.Func1 {
    final OrderActivity activity;
    final Order order;
    final String uploadKey;

    OrderUploadTask(OrderActivity activity, Order order, String uploadKey) {
        this.activity = activity;
        this.order = order;
        this.uploadKey = uploadKey;
    }

    @Override
    public final Object call(Object input) {
        // The receipt type is overwritten on each call, just before the upload, so the configured
        // default always wins.
        this.order.receiptType = this.activity.conf.mSaleOrderDefaultReceiptType;
        (new UploadHelper()).uploadOrder(this.uploadKey, this.order, new UploadCallback(this));
        // The upload runs through the callback, so the stream value is always null.
        return null;
    }
}
