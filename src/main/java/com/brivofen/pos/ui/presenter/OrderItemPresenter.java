/*
 * Reads one page of an order's items from the local order database and exposes them to the list
 * presenter as a ResData-wrapped list.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.OrderItemData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.ListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.OrderDBHelper;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

public class OrderItemPresenter extends ListPresenter {

    /**
     * The query runs inside call, so it runs anew on each subscription and on that subscription's
     * thread; one ResData is emitted and onCompleted is not called.
     */
    public Observable loadData(final String orderNo, final int page, final int size) {
        return Observable.create(new Observable.OnSubscribe<ResData<OrderItemData>>() {
            @Override
            public void call(final Subscriber<? super ResData<OrderItemData>> subscriber) {
                final ResData<OrderItemData> res = new ResData();
                final OrderItemData data = new OrderItemData();
                data.data = OrderDBHelper.getInstance().getOrderItems(orderNo, page, size);
                res.data = data;
                subscriber.onNext(res);
            }
        });

    }

    @Override
    protected List parseListData(int what, Object arg1) {
        ResData<OrderItemData> res = (ResData<OrderItemData>) arg1;
        if (res != null && res.data != null && !ListUtils.isEmpty(res.data.data))
            return res.data.data;
        return null;
    }

}
