/*
 * Loads purchase orders for a ReqParam directly from OrderApi and unwraps the nested list for
 * BaseListPresenter.
 */
package com.brivofen.pos2.ui.presenter;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.data.PurchaseOrdersData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.bean.ReqParam;

import net.RxObservable;

import java.util.List;

public class PurchaseOrdersPresenter extends BaseListPresenter {

    public RxObservable loadData(ReqParam param) {
        return OrderApi.getInstance().purchaseOrders(param);
    }

    @Override
    protected List parseListData(int page, Object resData) {
        ResData<PurchaseOrdersData> data = (ResData<PurchaseOrdersData>) resData;
        // A null response or an empty list gives null, and otherwise the response's inner list is
        // returned as is.
        if (data == null || ListUtils.isEmpty(data.data.data)) return null;
        return data.data.data;
    }
}
