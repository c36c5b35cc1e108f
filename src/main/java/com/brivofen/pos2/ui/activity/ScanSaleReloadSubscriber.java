package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

/**
 * 刷新销售界面
 */
final class ScanSaleReloadSubscriber extends ApiSubscriber {
    final ScanSaleActivity activity;

    ScanSaleReloadSubscriber(ScanSaleActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    protected void _onNext(Object o, int code) {
        activity.refreshSaleGrid();
        activity.refreshSaleBox();
        activity.loadFrontData();
    }

    @Override
    protected void _onError(String msg) {
    }
}
