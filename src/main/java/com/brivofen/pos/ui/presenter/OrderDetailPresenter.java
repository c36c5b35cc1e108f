/*
 * Pulls the detail lines out of a sale order response for the list presenter, returning null when
 * the response, its data or the detail list is missing or empty.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.SaleOrderDetailsData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.ListPresenter;
import com.brivofen.core.util.ListUtils;

import java.util.List;

public class OrderDetailPresenter extends ListPresenter {

    @Override
    protected List parseListData(int what, Object arg1) {
        ResData<SaleOrderDetailsData> res = (ResData<SaleOrderDetailsData>) arg1;
        if (res != null && res.data != null && !ListUtils.isEmpty(res.data.details))
            return res.data.details;
        return null;
    }

}
