/*
 * Handles the result of an order upload started by OrderUploadTask. onStarted adds the order
 * number to the application's set of uploading orders, and callback or resetUpload removes it. A
 * failure records the error on the order row and shows it on the UI thread; a success signals the
 * print handler. A reset with resetTime 1 starts the sync again.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.UploadHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;

final class UploadCallback implements UploadHelper.Callback {
    final OrderUploadTask task;

    UploadCallback(OrderUploadTask task) {
        this.task = task;
    }

    @Override
    public final void callback(long id, ErrData errData) {
        // The order leaves the uploading set before the result is handled, so a sync started again
        // from here is not blocked by it.
        this.onFinished();
        if (errData.code != 0) {
            task.order.uploadErrCode = errData.code;
            task.order.uploadErrMsg = errData.message;
            task.order.uploadTime = (new TimestampUtil()).getTimestamp();
            // The error count goes up by one on each failed upload, and the row is then saved
            // through the order DAO.
            task.order.maxUploadErrorCount = task.order.maxUploadErrorCount + 1;
            DaoManager.getInstance().getSession().getOrderDao().update(task.order);
            // UI work is posted to the activity, since this callback is not assumed to run on the
            // UI thread.
            task.activity.runOnUiThread(new ShowUploadErrorRunnable(this, errData));
        } else {
            task.activity.runOnUiThread(new SyncDoneRunnable(this));
        }

    }

    @Override
    public final void onFinished() {
        KFTApplication.getInstance().getUploadingOrderSet().remove(task.order.orderNo);
    }

    @Override
    public final void onStarted() {
        KFTApplication.getInstance().getUploadingOrderSet().add(task.order.orderNo);
    }

    @Override
    public final void resetUpload(Order resetOrder) {
        this.onFinished();
        // Only a resetTime of exactly 1 requests a new sync, with the same key and order.
        if (resetOrder.resetTime == 1) {
            OrderActivity.requestSync(task.activity, task.uploadKey, task.order);
        }

    }
}
