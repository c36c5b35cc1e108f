/*
 * Reports the result of the desk order merge to the view. Errors appear as a toast through the
 * view, and the constructor's loading message is passed to the base subscriber.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.order.Order;

import java.util.List;

/**
 * 订单列表非空时刷新销售信息
 */
class PosMergeOrdersSubscriber extends ApiSubscriber<List<Order>> {
    final PosPresenter presenter;

    PosMergeOrdersSubscriber(PosPresenter posPresenter, Context context, String loadingMsg) {
        super(context, loadingMsg);
        this.presenter = posPresenter;
    }

    @Override
    protected void _onError(String str) {
        presenter.getView().showToast(str);
    }

    @Override
    protected void _onNext(List<Order> orderList, int pageIndex) {
        if (!ListUtils.isEmpty(orderList)) {
            presenter.getView().refreshSaleInfo();
        }
    }
}
