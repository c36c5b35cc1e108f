package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;

/**
 * 上传成功后删除本地订单
 */
class PosRemoveUploadedOrderSubscriber extends ApiSubscriber<Boolean> {
    final PosPresenter presenter;
    final Order order;

    PosRemoveUploadedOrderSubscriber(PosPresenter posPresenter, Context context, Order order) {
        super(context);
        this.presenter = posPresenter;
        this.order = order;
    }

    @Override
    protected void _onError(String errMsg) {
    }

    /**
     * Once the upload reports back, the local order is removed only if the Boolean value is true;
     * a false result and errors leave the order in place.
     */
    @Override
    protected void _onNext(Boolean success, int pageIndex) {

        if (Boolean.TRUE.equals(success)) {
            OrderDBHelper.getInstance().removeOrderAfterUploaded(order);
        }
    }
}
