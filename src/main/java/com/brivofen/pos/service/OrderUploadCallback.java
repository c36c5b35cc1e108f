/*
 * Tracks one order through its upload. onStarted adds the order number to the application's set of
 * uploading orders, and onFinished removes it. The result callback first calls onFinished. On
 * success it removes the uploaded order from the local database and broadcasts a refresh; on
 * failure it records the error code, message, time and sale order id on the order and updates its
 * row. resetUpload calls onFinished and uploads the held order again when the passed order's
 * resetTime is 1.
 */
package com.brivofen.pos.service;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.UploadHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;

/**
 * callback for upload order.
 */
final class OrderUploadCallback implements UploadHelper.Callback {

    final Order order;

    final UploadOrderService uploadService;

    OrderUploadCallback(UploadOrderService uploadService, Order order) {
        this.uploadService = uploadService;
        this.order = order;
    }

    @Override
    public void callback(long id, ErrData err) {
        // The order is cleared from the uploading set before the result is handled, so it is no
        // longer marked as uploading on either path.
        onFinished();

        if (err.code == 0) {
            Logger.d("UploadOrderService", "订单上传结束。saleOrderId:" + id + ",err:" + err.toString());
            OrderDBHelper.getInstance().removeOrderAfterUploaded(order);
            uploadService.sendBroadcastAction("kft.act.refreshOrder");
        } else {
            Logger.e("UploadOrderService", "订单上传失败。saleOrderId:" + id + ",err:" + err.toString());
            order.uploadErrCode = err.code;
            order.uploadErrMsg = err.message;
            order.uploadTime = (new TimestampUtil()).getTimestamp();
            order.saleOrderId = id;
            // This count grows by one for each failed upload of this order.
            order.maxUploadErrorCount++;

            DaoManager.getInstance().getSession().getOrderDao().update(order);
        }
    }

    @Override
    public void onFinished() {

        KFTApplication.getInstance().getUploadingOrderSet().remove(order.orderNo);
    }

    @Override
    public void onStarted() {
        KFTApplication.getInstance().getUploadingOrderSet().add(order.orderNo);
    }

    /**
     * 重试上传
     */
    @Override
    public void resetUpload(Order order) {
        onFinished();

        if (order.resetTime == 1) {
            uploadService.uploadOrder2(this.order);
        }
    }
}
