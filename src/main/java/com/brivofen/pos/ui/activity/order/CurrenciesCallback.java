/*
 * Handles the currencies API response for OrderListActivity. On success it caches the currency
 * list as JSON in global preferences under "CurrenciesJson", then refreshes the sale order
 * fragment. Errors are ignored.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.api.bean.data.CurrenciesData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.pos.global.KFTApplication;

final class CurrenciesCallback extends ApiSubscriber
{
    final OrderListActivity activity;
    
    CurrenciesCallback(final OrderListActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected void _onError(final String error) {
    }
    
    @Override
    protected void _onNext(final Object response, final int code) {
        final ResData resData = (ResData)response;
        // Only an error code of 0 counts as success; a null response or any other code leaves the
        // cached value untouched.
        if (resData != null && resData.error.code == 0) {
            // The cache is written before the fragment refresh below, so the refresh runs after
            // the new value is stored.
            KFTApplication.getInstance().getGlobalPrefs().put("CurrenciesJson", Json2Bean.toJsonFromBean(((CurrenciesData)resData.data).data)).commit();
            if (this.activity.saleOrderFragment != null) {
                this.activity.saleOrderFragment.refresh();
            }
        }
    }
}
