/*
 * Handles the server reply for one order's receipt-id update within a batch. A reply with code 0
 * sets fiscalStatus to 1 and saves the order. An error, or a nonzero reply code, stores the
 * message, sets fiscalStatus to 0 and saves the order. Replies reaching _onNext also post a
 * progress update built from the order's batch index and the batch size.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;

final class UpdateReceiptIdSubscriber extends ApiSubscriber {
    final UpdateReceiptIdTask task;
    final int index;
    final int total;
    final Order order;

    UpdateReceiptIdSubscriber(final UpdateReceiptIdTask task, final Context context, final int index, final int total, final Order order) {
        super(context);
        this.task = task;
        this.index = index;
        this.total = total;
        this.order = order;
    }

    @Override
    protected final void _onError(final String receiptIdErr) {
        this.order.uploadErrMsg = receiptIdErr;
        this.order.fiscalStatus = 0;
        OrderDBHelper.getInstance().updateOrder(this.order);
    }

    @Override
    protected final void _onNext(final Object response, int id) {
        final ResData res = (ResData) response;
        // Progress is posted before the code check, so failed replies also advance the counter.
        this.task.activity.mActivity.runOnUiThread(new ProgressUpdateRunnable(this));
        if (res.error.code == 0) {
            this.order.fiscalStatus = 1;
            OrderDBHelper.getInstance().updateOrder(this.order);
        } else {
            this._onError(res.error.message);
        }
    }
}
