/*
 * Passes the computed sales summary to the view so it can refresh its totals. Errors are ignored,
 * and the display stays as it was.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.bean.SalesInfo;

/**
 * 刷新销售合计
 */
class PosSalesTotalSubscriber extends ApiSubscriber<SalesInfo> {
    final PosPresenter presenter;

    PosSalesTotalSubscriber(PosPresenter posPresenter, Context context) {
        super(context);
        this.presenter = posPresenter;
    }

    @Override
    protected void _onError(String str) {
    }

    @Override
    protected void _onNext(SalesInfo salesInfo, int pageIndex) {
        presenter.getView().refreshSalesTotal(salesInfo);
    }
}
