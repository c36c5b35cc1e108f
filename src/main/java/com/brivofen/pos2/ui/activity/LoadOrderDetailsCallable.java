/*
 * Rx map step that requests all details of one replenish order and hands the response to
 * OrderDetailsSubscriber; it always returns null.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.api.PurchaseApi;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos2.bean.ReplenishOrder;

import rx.functions.Func1;

final class LoadOrderDetailsCallable implements Func1{
    final ReplenishActivity activity;
    final ReplenishOrder order;

    LoadOrderDetailsCallable(ReplenishActivity activity,ReplenishOrder order){
        this.activity=activity;
        this.order=order;
    }

    @Override
    public final Object call(Object o) {
        ReqParam param = new ReqParam();
        // The size is set very large so that one request covers the order's details.
        param.size = 999999;
        param.id = order.id;
        // The roId is stored before the request so that the receipt header prints it;
        // SubmitSubscriber clears it again.
        activity.loadedRoId = order.roId;
        PurchaseApi.getInstance().getReplenishOrderDetails(param).subscribe(new OrderDetailsSubscriber(this,activity.mActivity));
        return null;
    }
}
