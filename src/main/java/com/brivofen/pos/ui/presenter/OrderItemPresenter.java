package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.OrderItemData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.ListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.OrderDBHelper;

import f.h_2;
import f.i_2;
import f.v;

import java.util.List;

public class OrderItemPresenter extends ListPresenter {

    /**
     * Wraps a local database read of one page of items for orderNo. The read runs inside call,
     * each time call runs.
     */
    public h_2 loadData(final String orderNo, final int page, final int size) {
        return h_2.a(new i_2<ResData<OrderItemData>>() {
            @Override
            public void call(final v<? super ResData<OrderItemData>> subscriber) {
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
        // A null response, null data or an empty item list all give null.
        if (res != null && res.data != null && !ListUtils.isEmpty(res.data.data))
            return res.data.data;
        return null;
    }

}
