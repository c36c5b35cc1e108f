/*
 * Turns a sale-orders response into the rows the base list presenter shows.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.SaleOrdersData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取销售单数据
 */
public class SaleOrderListPresenter extends BaseListPresenter {

    @Override
    protected List parseListData(int id, Object result) {
        ResData<SaleOrdersData> resData = ((ResData<SaleOrdersData>) result);
        // Starting with an empty list means a null response, missing data or empty saleOrders
        // gives an empty list, not null; otherwise the response's own list is returned.
        List data = new ArrayList();
        if (resData != null && resData.data != null &&
                !ListUtils.isEmpty(resData.data.saleOrders)) {
            data = resData.data.saleOrders;
        }
        return data;
    }


}
