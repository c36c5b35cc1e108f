/*
 * Handles the reply to a receipt-id upload. An error code of 0 sets the held order's fiscalStatus
 * to 1 and saves it through OrderDBHelper; a nonzero code is routed to _onError and, like a
 * transport error, only logged.
 */
package com.priratix.meal.fiscal;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;

final class ReceiptIdUploadCallback extends ApiSubscriber {

    final SkasaReceiptSender owner;
    final Order order;

    ReceiptIdUploadCallback(SkasaReceiptSender sender, Context context, Order order) {
        super(context);
        this.owner = sender;
        this.order = order;
    }

    @Override
    protected void _onError(String errMsg) {
        Logger.d("POS_Fiscal", "上传receiptId error:" + errMsg);
    }

    @Override
    protected void _onNext(Object obj, int type) {
        ResData res = (ResData) obj;
        if (res.error.code == 0) {
            // With a null order, success changes nothing and nothing is saved.
            if (order != null) {
                order.fiscalStatus = 1;
                OrderDBHelper.getInstance().updateOrder(order);
            }
        } else {
            _onError(res.error.message);
        }
    }
}
