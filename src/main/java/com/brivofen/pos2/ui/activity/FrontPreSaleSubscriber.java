/*
 * Receives pending-sale results from an API call and pushes them onto the owning front-screen
 * presentation. On success it hands over the item list and a totals object; on failure it shows
 * the error text as a toast, using the presentation's context.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.bean.SalesInfo;

/**
 * 待支付的实时数据更新监听
 */
final class FrontPreSaleSubscriber extends ApiSubscriber {
    final FrontScreenPresentation owner;

    FrontPreSaleSubscriber(FrontScreenPresentation owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void _onError(String errMsg) {
        ToastUtil.getInstance().showToast(owner.getContext(), new ErrData(errMsg));
    }

    @Override
    protected void _onNext(Object response, int code) {
        PreSaleData result = (PreSaleData) response;
        owner.updateSaleItems(result.data);
        // The stat block is wrapped in a new SalesInfo because updateSaleTotal takes that type,
        // and the other SalesInfo fields stay at their defaults.
        SalesInfo salesInfo = new SalesInfo();
        salesInfo.saleTotalInfo = result.stat;
        owner.updateSaleTotal(salesInfo);
    }
}
