/*
 * Tracks an order upload started by UploadOrderAction. The order number stays in the application's
 * uploading set between onStarted and onFinished, and both resetUpload and callback run onFinished
 * first. A finished upload records the returned saleOrderId on the order and on the fragment; a
 * non-zero error code also stores the error details, a timestamp and a raised error count on the
 * order.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.UploadHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;

final class OrderUploadCallback implements UploadHelper.Callback {
    final UploadOrderAction action;

    OrderUploadCallback(UploadOrderAction uploadOrderAction) {
        this.action = uploadOrderAction;
    }

    @Override
    public final void onStarted() {
        KFTApplication.getInstance().getUploadingOrderSet().add(this.action.finalOrder.orderNo);
    }

    @Override
    public final void onFinished() {
        KFTApplication.getInstance().getUploadingOrderSet().remove(this.action.finalOrder.orderNo);
    }

    @Override
    public final void resetUpload(Order order) {
        onFinished();
        // pendingFlag becomes true only when the order's resetTime is 1, which makes
        // BalanceOrderCallback start the upload again instead of finishing.
        this.action.fragment.pendingFlag = this.action.finalOrder.resetTime == 1;
    }

    @Override
    public final void callback(long saleOrderId, ErrData err) {
        onFinished();
        this.action.finalOrder.saleOrderId = saleOrderId;
        this.action.fragment.savedOrder = this.action.finalOrder;
        this.action.fragment.saleOrderId = saleOrderId;
        // On the error path the order row is updated in the database; a successful upload is only
        // logged here.
        if (err.code != 0) {
            Logger.d("BalanceDialogFragment", "订单上传失败。saleOrderId:" + saleOrderId + ",err:" + err.toString());
            this.action.finalOrder.uploadErrCode = err.code;
            this.action.finalOrder.uploadErrMsg = err.message;
            this.action.finalOrder.uploadTime = new TimestampUtil().getTimestamp();
            Order order = this.action.finalOrder;
            order.maxUploadErrorCount++;
            DaoManager.getInstance().getSession().getOrderDao().update(this.action.finalOrder);
            return;
        }
        Logger.d("BalanceDialogFragment", "订单上传结束。saleOrderId:" + saleOrderId + ",err:" + err.toString());
    }
}
