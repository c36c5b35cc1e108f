/*
 * Collects promotional products into a list owned by PromoSyncLoader: each successful response
 * with a non-empty list has its items appended to that shared list.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.data.PromoProductsData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;

import java.util.List;

final class PromoProductsCallback extends ApiSubscriber {
    final List results;
    final PromoSyncLoader outer;

    PromoProductsCallback(PromoSyncLoader outer, Context context, List results) {
        super(context);
        this.outer = outer;
        this.results = results;
    }

    @Override
    protected final void _onNext(Object data, int code) {
        ResData<PromoProductsData> resData = (ResData<PromoProductsData>)data;
        if (resData != null && resData.data != null && !ListUtils.isEmpty(((PromoProductsData) resData.data).list)) {
            // Items are appended rather than replacing earlier ones, so several responses
            // accumulate; null or empty responses and errors add nothing.
            this.results.addAll(((PromoProductsData) resData.data).list);
        }
    }

    @Override
    protected final void _onError(String errMsg) {
    }
}
