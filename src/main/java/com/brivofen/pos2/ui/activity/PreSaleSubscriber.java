/*
 * Passes the item list of each received PreSaleData to the activity's customer display, and skips
 * the update when no display exists; errors are dropped.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.core.rx.ApiSubscriber;

/**
 * 更新客显内容
 */
final class PreSaleSubscriber extends ApiSubscriber {
    final ScanSaleActivity activity;

    PreSaleSubscriber(ScanSaleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override protected void _onError(String msg) {
    }

    @Override protected void _onNext(Object o, int code) {
        // Unchecked cast, so the upstream must emit PreSaleData.
        PreSaleData preSaleData = (PreSaleData) o;
        if (activity.customerDisplay != null) {
            activity.customerDisplay.updateSaleItems(preSaleData.data);
        }
    }
}
